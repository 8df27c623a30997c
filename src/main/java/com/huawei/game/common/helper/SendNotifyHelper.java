/*
 * Builds event-report requests and sends them to the backend without waiting, passing the outcome
 * to a NotifyListener. getEventNotifyRequest fills a request with the engine's service token, the
 * room, the event type and status, the current time and the payload. The plain and heartbeat
 * senders both build such a request; the heartbeat sender also attaches the cached channel list.
 * Both then call sendEventNotify(request, listener), which adds the app id and SDK version and
 * issues the call.
 */
package com.huawei.game.common.helper;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.https.ClentEventRsp;
import com.huawei.game.common.https.EventNotifyRequest;
import com.huawei.game.common.https.SdkBackendImpl;
import com.huawei.game.common.listener.NotifyListener;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.impl.GameMediaEngineImpl;
import com.huawei.hmf.tasks.Task;

import java.util.Date;

public class SendNotifyHelper {
    public static EventNotifyRequest getEventNotifyRequest(Integer eventType, String roomId, boolean isLeaveOrClose,
        String payload) {
        EventNotifyRequest eventNotifyRequest = EventNotifyRequest.setBaseInfo(GmmeConstants.Method.METHOD_EVENT_NOTIFY,
            GameMediaEngineImpl.getInstance().getServiceToken(), roomId);
        eventNotifyRequest.setEventType(eventType);
        // 1: active, 0: leave or close
        eventNotifyRequest.setEventStatus(!isLeaveOrClose ? 1 : 0);
        // Event time is epoch milliseconds taken from the device clock when the request is built,
        // not when it is sent.
        eventNotifyRequest.setEventTime(new Date().getTime());
        eventNotifyRequest.setEventParameter(payload);
        return eventNotifyRequest;
    }

    public static void sendEventNotify(EventNotifyRequest request, final NotifyListener listener) {
        request.appIdSet(GameMediaEngineImpl.getInstance().getEngineParams().getAgcAppId()).sdkVersionCodeSet(
            GameMediaEngine.getVersion());
        // The listener is given the request before the call is issued, so it is already set when
        // either callback runs.
        listener.setRequest(request);
        Task task = SdkBackendImpl.get()
            .sendAsyncRequest(request,
                1,
                ClentEventRsp.class);
        SdkThreadPool pool = SdkThreadPool.DEFAULT_THREAD_POOL;
        // One listener object handles both success and failure on the default pool. The Task is
        // not returned, so callers learn the result only through the listener.
        task.addOnSuccessListener(pool.defaultExecutor(), listener)
            .addOnFailureListener(pool.defaultExecutor(), listener);
    }

    /**
     * 发送消息
     */
    public static void sendEventNotify(Integer eventType, String roomId, boolean isLeaveOrClose, String payload,
        NotifyListener listener) {
        EventNotifyRequest eventNotifyRequest =
            getEventNotifyRequest(eventType, roomId, isLeaveOrClose, payload);
        sendEventNotify(eventNotifyRequest, listener);
    }

    /**
     * 发送心跳消息，附带当前频道列表
     */
    public static void sendHeartbeatEventNotify(Integer eventType, String roomId, boolean isLeaveOrClose,
        String payload, NotifyListener listener) {
        EventNotifyRequest eventNotifyRequest =
            getEventNotifyRequest(eventType, roomId, isLeaveOrClose, payload);
        // Channels are read from the ChannelIdCache singleton at the time of this call, so later
        // cache changes are not included.
        eventNotifyRequest.setChannelIds(ChannelIdCache.getInstance().getChannels());
        sendEventNotify(eventNotifyRequest, listener);
    }
}
