/*
 * Rebuilds the room caches from a room-initialisation event. Every listed player id goes into a
 * new player list and has its open id pair saved, and the room's owner id goes into a new owner
 * map. Both maps hold only this one room and are passed to the engine's setters, and no engine
 * callback is fired.
 */
package com.huawei.game.gmme.voice.heart.notify.handler.impl;

import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.utils.JsonUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.heart.notify.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.PlayerIdInfo;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.RoomInfoEventParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间初始化消息处理类
 */
public class RoomInitHandler implements EventHandler {

    /**
     * LOGTAG
     */
    private static final String TAG = "RoomInitHandler";

    private static class InstanceHolder{
        private static final RoomInitHandler INSTANCE = new RoomInitHandler();
    }

    private RoomInitHandler() {

    }

    public static RoomInitHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void handle(String eventParam) {
        RoomInfoEventParam room = JsonUtil.getEntityFromJson(eventParam, RoomInfoEventParam.class);
        if (room == null || room.getRoomId() == null) {
            return;
        }

        List<PlayerIdInfo> remotePlayerIds = room.getPlayers();

        // An empty or missing player list returns before either cache is set, so the owner is not
        // recorded either.
        if (remotePlayerIds == null || remotePlayerIds.size() == 0) {
            return;
        }

        Map<String, List<String>> roomPlayerMap = new HashMap<>();

        List<String> players = new ArrayList<>();
        for (PlayerIdInfo player : remotePlayerIds) {
            players.add(player.getPlayerId());
            ConvertPlayerIdHelper.savePlayerId(player.getPlayerId(), player.getOpenId());
        }
        roomPlayerMap.put(room.getRoomId(), players);

        GameVoiceEngineImpl.getInstance().setRoomPlayerCache(roomPlayerMap);

        Map<String, String> roomOwnerMap = new HashMap<>();
        // The owner id is stored as given, even when null; the owner-transfer handler then finds
        // no matching cached owner for this room.
        roomOwnerMap.put(room.getRoomId(), room.getOwnerId());

        GameVoiceEngineImpl.getInstance().setRoomOwnerCache(roomOwnerMap);

        LogUtil.i(TAG, "init room event notify success room:"
                + room.getDevRoomId());
    }
}
