/*
 * Receives the result of a room heartbeat poll and routes each returned event to the handler
 * registered for its event type. A successful response first stamps the heartbeat start time. It
 * then walks the event list in order and passes each event's raw parameter string to its handler;
 * types with no handler are logged and skipped. A failed request only logs the identifiers of the
 * request held by the listener.
 */
package com.huawei.game.gmme.voice.heart.notify;

import com.huawei.game.common.https.ClentEventRsp;
import com.huawei.game.common.https.EventMsg;
import com.huawei.game.common.listener.NotifyListener;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.voice.heart.notify.handler.EventHandler;
import com.huawei.game.gmme.voice.heart.notify.handler.dispatch.EventHandlerRegistry;

import java.util.List;

/**
 *  声音大厅事件监听处理类
 */
public class VoiceEventListener extends NotifyListener {

    /**
     * LOGTAG
     */
    private static final String TAG = "VoiceEventListener";
    private EventHandlerRegistry handlerRegistry = new EventHandlerRegistry();

    @Override
    public void onSuccess(ClentEventRsp clentEventRsp) {
        // Stamped before the empty check, so a response carrying no events still updates the
        // heartbeat start time.
        RefreshEvent.getInstance().setHeartStartTime(System.currentTimeMillis());

        List<EventMsg> events = clentEventRsp.getEvents();
        if (events == null || events.isEmpty()) {
            LogUtil.i(TAG, "events is null or empty");
            return;
        }
        for (EventMsg eventMsg : events) {
            LogUtil.i(TAG, "eventType:" + eventMsg.getEventType() + ", eventParam" + eventMsg.getEventParam());
            EventHandler handler = handlerRegistry.getHandler(eventMsg.getEventType());
            if (handler == null) {
                LogUtil.w(TAG, "this eventType is invalid");
                continue;
            }
            handler.handle(eventMsg.getEventParam());
        }
    }

    @Override
    public void onFailure(Exception exception) {
        LogUtil.e(TAG,
                "request_id=" + request.getRequestId() + ",type=" + request.getEventType()
                        + ",room_id=" + request.getRoomId() + " notify failed");
    }
}
