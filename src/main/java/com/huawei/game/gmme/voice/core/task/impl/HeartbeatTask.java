/*
 * Sends a room heartbeat notify for the room held in the shared RefreshEvent, which RoomHelper
 * updates on leave and on a failed owner transfer.
 */
package com.huawei.game.gmme.voice.core.task.impl;

import android.text.TextUtils;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.listener.EventNotifyHelper;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.task.manger.ITaskExcutor;
import com.huawei.game.gmme.voice.heart.notify.VoiceEventListener;

public class HeartbeatTask implements ITaskExcutor {
    private static final String TAG = "HeartbeatTask";

    @Override
    public void run() {
        int eventType = RefreshEvent.getInstance().getEventType();
        String roomId = RefreshEvent.getInstance().getRoomId();
        // Any other event type, such as LOGIN_HEARTBEAT after the last room is left, sends
        // nothing; an empty room id is logged and skipped.
        if (eventType == GmmeConstants.EventType.ROOM_HEARTBEAT) {
            if (TextUtils.isEmpty(roomId)) {
                LogUtil.e(TAG, "the roomId is empty!");
                return;
            }
            EventNotifyHelper.sendHeartbeatEventNotify(eventType, roomId, true, null,
                new VoiceEventListener());
        }
    }
}
