package com.huawei.game.common.listener;

import com.huawei.game.common.helper.SendNotifyHelper;
import com.huawei.game.common.https.EventNotifyRequest;

/**
 * EventNotify post 事件通知的消息处理操作
 *
 *
 */
public class EventNotifyHelper {
    /**
     * EventNotify post 事件通知的消息处理操作
     *
     * @param request 事件通知模型
     * @param listener 处理完成后的结果监听器
     */
    public static void sendEventNotify(EventNotifyRequest request, NotifyListener listener) {
       // Passes straight through to SendNotifyHelper; the listener gets the result.
       SendNotifyHelper.sendEventNotify(request, listener);
    }

    /**
     * EventNotify post 事件通知的消息处理操作
     *
     * @param eventType eventType
     * @param roomId roomId
     * @param isLeaveOrClose isLeaveOrClose
     * @param payload payload
     * @param listener 处理完成后的结果监听器
     */
    public static void sendEventNotify(Integer eventType, String roomId, boolean isLeaveOrClose,
        String payload, NotifyListener listener) {
        // Passes these fields straight through to SendNotifyHelper, which sends the notify.
        SendNotifyHelper.sendEventNotify(eventType, roomId, isLeaveOrClose, payload, listener);
    }

    /**
     * send heart beat EventNotify.
     *
     * @param eventType eventType
     * @param roomId roomId
     * @param isLeaveOrClose isLeaveOrClose
     * @param payload payload
     * @param listener event NotifyListener
     */
    public static void sendHeartbeatEventNotify(Integer eventType, String roomId, boolean isLeaveOrClose,
        String payload, NotifyListener listener) {
        // Heartbeat notify; every argument goes to SendNotifyHelper unchanged, including the
        // isLeaveOrClose flag.
        SendNotifyHelper.sendHeartbeatEventNotify(eventType, roomId, isLeaveOrClose, payload, listener);
    }

}
