/*
 * Reports mic-ban status changes for remote players. The event can carry several rooms, each with
 * several players, and every player other than the local one triggers its own callback with a
 * one-element open id list. The status is reduced to a boolean, and the player id is converted to
 * an open id before the callback.
 */
package com.huawei.game.gmme.voice.heart.notify.handler.impl;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.helper.ConvertRoomIdHelper;
import com.huawei.game.common.utils.JsonUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.heart.notify.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.ForbidEventParam;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.PlayerParam;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.RoomParam;

import java.util.Collections;
import java.util.List;

/**
 * 用户禁开麦消息处理类
 */
public class PlayerForbidHandler implements EventHandler {

    /**
     * LOGTAG
     */
    private static final String TAG = "PlayerForbidHandler";

    private static class InstanceHolder{
        private static final PlayerForbidHandler INSTANCE = new PlayerForbidHandler();
    }

    private PlayerForbidHandler() {

    }

    public static PlayerForbidHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }


    @Override
    public void handle(String eventParam) {
        ForbidEventParam forbidEventParam = JsonUtil.getEntityFromJson(eventParam, ForbidEventParam.class);

        // A null parse result, a null room list or an empty room list ends handling with no
        // callback.
        if  (forbidEventParam == null || forbidEventParam.getRooms() == null
                || forbidEventParam.getRooms().size() == 0) {
            return;
        }

        List<RoomParam> rooms = forbidEventParam.getRooms();

        for (RoomParam room : rooms) {
            for (PlayerParam player : room.getPlayers()) {
                // Entries for the local player, matched by the engine's player id, are skipped so
                // the callback reports only other players.
                if (player.getPlayId().equals(GameVoiceEngineImpl.getInstance().getPlayerId())) {
                    continue;
                }
                boolean isForbidden;
                // Only the forbidden status constant maps to true; every other status value, not
                // just an explicit unmuted one, maps to false.
                if (player.getStatus() == GmmeConstants.EventPlayerStatus.PLAYER_IS_FORBIDDEN.intValue()) {
                    isForbidden = true;
                } else {
                    isForbidden = false;
                }

                // Converts to the open id form that the callback receives; player id and open id
                // pairs are recorded through savePlayerId in the join and room-init handlers.
                String openId = ConvertPlayerIdHelper.getOpenIdByPlayerId(player.getPlayId());

                GameVoiceEngineImpl.getInstance().getGmmeEventHandler().onForbiddenByOwner(room.getRoomId()
                        ,Collections.singletonList(openId), isForbidden);
                LogUtil.i(TAG, "notifyForbiddenByOwner event notify room:" +
                        (ConvertRoomIdHelper.getOuterRoomId(room.getRoomId())) + ", player: "
                        + openId + ",isforbidden:" + isForbidden);
            }
        }
    }
}
