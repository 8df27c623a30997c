/*
 * Handles the result of an event-notify HTTPS call, using the request field inherited from
 * NotifyListener. On success it resets the heartbeat start time in the shared RefreshEvent
 * singleton and logs the request id, event type and room id. On failure it only logs them.
 */
package com.huawei.game.gmme.audio.service.remote.notify;

import com.huawei.game.common.https.ClentEventRsp;
import com.huawei.game.common.listener.NotifyListener;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.model.RefreshEvent;

/**
 * game media audio send event notify to server with https result
 *
 */
public class EventNotifyListener extends NotifyListener {
    private static final String TAG = EventNotifyListener.class.getSimpleName();

    @Override
    public void onSuccess(ClentEventRsp rsp) {
        // The heartbeat start time becomes the moment the server acknowledged the notification.
        RefreshEvent.getInstance().setHeartStartTime(System.currentTimeMillis());
        LogUtil.e(TAG, "request_id" + "=" + request.getRequestId() + "," + "type" + "=" + request.getEventType()
            + "," + "room_id" + "=" + request.getRoomId() + " " + "notify success");
    }

    @Override
    public void onFailure(Exception error) {
        LogUtil.e(TAG, "request_id" + "=" + request.getRequestId() + "," + "type" + "=" + request.getEventType()
            + "," + "room_id" + "=" + request.getRoomId() + " " + "notify failed");
    }

}
