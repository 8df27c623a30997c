/*
 * Applies an owner-transfer event. The new owner must already be in the room's cached player list,
 * and a change is recorded only when it differs from the cached owner. The owner cache is updated
 * before the engine's callback fires, so a callback reading the cache sees the new owner.
 */
package com.huawei.game.gmme.voice.heart.notify.handler.impl;

import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.ConvertRoomIdHelper;
import com.huawei.game.common.utils.JsonUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.heart.notify.handler.EventHandler;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.TransferOwnerEventParam;

import java.util.List;

/**
 * 房间主权限转让消息处理类
 */
public class OwnerTransferHandler implements EventHandler {
    /**
     * LOGTAG
     */
    private static final String TAG = "OwnerTransferHandler";

    /**
     * Holder class defers creating the single instance until getInstance first runs; JVM class
     * initialisation makes that creation happen exactly once.
     */
    private static class InstanceHolder{
        private static final OwnerTransferHandler INSTANCE = new OwnerTransferHandler();
    }

    private OwnerTransferHandler() {

    }

    public static OwnerTransferHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }


    @Override
    public void handle(String eventParam) {
        TransferOwnerEventParam transferPlayer = JsonUtil.getEntityFromJson(eventParam, TransferOwnerEventParam.class);

        // Unparseable JSON or a missing room or owner id drops the event silently, with no log.
        if (transferPlayer == null || transferPlayer.getRoomId() == null || transferPlayer.getOwnerId() == null) {
            return;
        }

        List<String> players = GameVoiceEngineImpl.getInstance().getRoomPlayerCache().get(transferPlayer.getRoomId());
        if (players == null || !players.contains(transferPlayer.getOwnerId())) {
            LogUtil.e(TAG, "this player has not join this roomId yet");
            return;
        }


        String ownerId = GameVoiceEngineImpl.getInstance().getRoomOwnerCache().get(transferPlayer.getRoomId());

        // Example: a cached owner p1 and an event owner p1 mean a repeated event, so no callback
        // fires; a null cached owner never matches and goes on to the update.
        if (transferPlayer.getOwnerId().equals(ownerId)) {
            LogUtil.e(TAG, "this roomId owner has not change");
            return;
        }

        GameVoiceEngineImpl.getInstance().getRoomOwnerCache().put(transferPlayer.getRoomId(),
                transferPlayer.getOwnerId());

        GameVoiceEngineImpl.getInstance().getGmmeEventHandler().onTransferOwner(transferPlayer.getRoomId()
                ,CommonErrorCode.SUCCESS.getCode(), transferPlayer.getOpenId());

        LogUtil.i(TAG, "owner transfer event notify success room:" +
                (ConvertRoomIdHelper.getOuterRoomId(transferPlayer.getRoomId())) + ", player:" + transferPlayer.getOpenId());


    }
}
