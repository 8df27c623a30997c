/*
 * Removes a player who left a room from the room's cached player list and tells the engine's
 * callback that the player is offline. A leave for a room or player not in the cache is logged as
 * an error and produces no callback, so a leave is reported only after a matching join or room
 * init.
 */
package com.huawei.game.gmme.voice.heart.notify.handler.impl;

import com.huawei.game.common.helper.ConvertRoomIdHelper;
import com.huawei.game.common.utils.JsonUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.heart.notify.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.RoomPlayerEventParam;

import java.util.List;

/**
 * 用户退出房间消息处理类
 */
public class PlayerLeaveHandler implements EventHandler {

    /**
     * LOGTAG
     */
    private static final String TAG = "PlayerLeaveHandler";

    private static class InstanceHolder{
        private static final PlayerLeaveHandler INSTANCE = new PlayerLeaveHandler();
    }

    private PlayerLeaveHandler() {

    }

    public static PlayerLeaveHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }


    @Override
    public void handle(String eventParam) {
        RoomPlayerEventParam leavePlayer = JsonUtil.getEntityFromJson(eventParam, RoomPlayerEventParam.class);

        if (leavePlayer == null || leavePlayer.getRoomId() == null || leavePlayer.getPlayerId() == null) {
            return;
        }

        List<String> players = GameVoiceEngineImpl.getInstance().getRoomPlayerCache().get(leavePlayer.getRoomId());

        if (players == null || !players.contains(leavePlayer.getPlayerId())) {
            LogUtil.e(TAG, "this player has not join this roomId yet");
            return;
        }

        // Removes by object, not by index, because the argument is a String; only the first
        // matching entry is removed.
        players.remove(leavePlayer.getPlayerId());
        // Puts back the same list that was just changed in place; the room key stays even when its
        // list is now empty.
        GameVoiceEngineImpl.getInstance().getRoomPlayerCache().put(leavePlayer.getRoomId(), players);

        GameVoiceEngineImpl.getInstance().getGmmeEventHandler().onPlayerOffline(leavePlayer.getRoomId()
                ,leavePlayer.getOpenId());

        LogUtil.i(TAG, "leave room event notify success room:" +
                (ConvertRoomIdHelper.getOuterRoomId(leavePlayer.getRoomId())) + ", player:" + leavePlayer.getOpenId());
    }
}
