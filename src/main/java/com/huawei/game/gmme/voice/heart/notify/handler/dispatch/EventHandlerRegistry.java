/*
 * Maps numeric event type values to the singleton handler that processes each type; the table is
 * filled once when the class loads and is only read afterwards.
 */
package com.huawei.game.gmme.voice.heart.notify.handler.dispatch;

import com.huawei.game.gmme.voice.core.constant.EventType;
import com.huawei.game.gmme.voice.heart.notify.handler.EventHandler;
import com.huawei.game.gmme.voice.heart.notify.handler.impl.OwnerTransferHandler;
import com.huawei.game.gmme.voice.heart.notify.handler.impl.PlayerForbidHandler;
import com.huawei.game.gmme.voice.heart.notify.handler.impl.PlayerJoinHandler;
import com.huawei.game.gmme.voice.heart.notify.handler.impl.PlayerLeaveHandler;
import com.huawei.game.gmme.voice.heart.notify.handler.impl.RoomInitHandler;

import java.util.HashMap;
import java.util.Map;

/**轮询消息分发类
 */
public class EventHandlerRegistry {
    /**
     * Static, so every registry instance shares the same five entries and the same handler
     * objects.
     */
    private static Map<Integer, EventHandler> handlers = new HashMap<>();

    static {
        handlers.put(EventType.INIT.getValue(), RoomInitHandler.getInstance());
        handlers.put(EventType.PLAYER_STATUS_CHANGE.getValue(), PlayerForbidHandler.getInstance());
        handlers.put(EventType.JOIN_ROOM.getValue(), PlayerJoinHandler.getInstance());
        handlers.put(EventType.LEAVE_ROOM.getValue(), PlayerLeaveHandler.getInstance());
        handlers.put(EventType.OWNER_TRANSFER.getValue(), OwnerTransferHandler.getInstance());
    }

    /**
     * 根据消息类型获取消息处理类
     *
     * @param type 消息类型
     * @return 消息处理类
     */
    public EventHandler getHandler(int type) {
        // The int is boxed to an Integer key; a type with no entry, such as any value outside the
        // five registered ones, yields null, which the listener treats as an invalid type and
        // skips.
        return handlers.get(type);
    }

}
