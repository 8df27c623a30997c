/*
 * Adds a player who joined a room to the room's cached player list, records the player id and open
 * id pair, then tells the engine's callback that the player is online. Duplicate joins are logged
 * and ignored, so the callback fires at most once per player while that player stays in the cache.
 */
package com.huawei.game.gmme.voice.heart.notify.handler.impl;

import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.helper.ConvertRoomIdHelper;
import com.huawei.game.common.utils.JsonUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.heart.notify.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.RoomPlayerEventParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户加入房间消息处理类
 */
public class PlayerJoinHandler implements EventHandler {

    /**
     * LOGTAG
     */
    private static final String TAG = "PlayerJoinHandler";

    private static class InstanceHolder{
        private static final PlayerJoinHandler INSTANCE = new PlayerJoinHandler();
    }

    private PlayerJoinHandler() {

    }

    public static PlayerJoinHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void handle(String eventParam) {
        RoomPlayerEventParam joinPlayer = JsonUtil.getEntityFromJson(eventParam, RoomPlayerEventParam.class);

        // Events without a room or player id are dropped with no log.
        if (joinPlayer == null || joinPlayer.getRoomId() == null || joinPlayer.getPlayerId() == null) {
            return;
        }

        List<String> players = GameVoiceEngineImpl.getInstance().getRoomPlayerCache().get(joinPlayer.getRoomId());

        if ((players != null) && players.contains(joinPlayer.getPlayerId())) {
            LogUtil.w(TAG, "this player has already exists in this roomId");
            return;
        }
        // First player seen for a room: a new list is created, which is why the put below is
        // needed to store it in the cache.
        if (players == null) {
            players = new ArrayList<>();
        }
        players.add(joinPlayer.getPlayerId());
        GameVoiceEngineImpl.getInstance().getRoomPlayerCache().put(joinPlayer.getRoomId(), players);
        // Saved before the callback, so later events can convert this player id to an open id.
        ConvertPlayerIdHelper.savePlayerId(joinPlayer.getPlayerId(), joinPlayer.getOpenId());
        GameVoiceEngineImpl.getInstance().getGmmeEventHandler().onPlayerOnline(joinPlayer.getRoomId()
                ,joinPlayer.getOpenId());

        LogUtil.i(TAG, "join room event notify success room:" +
                (ConvertRoomIdHelper.getOuterRoomId(joinPlayer.getRoomId())) + ", player:" + joinPlayer.getOpenId());
    }
}
