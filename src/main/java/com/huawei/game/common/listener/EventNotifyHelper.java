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
     * @param taskId taskId
     * @param taskResult taskResult
     * @param deleteData deleteData
     * @param deviceToken deviceToken
     * @param listener 处理完成后的结果监听器
     */
    public static void sendEventNotify(Integer taskId, String taskResult, boolean deleteData,
        String deviceToken, NotifyListener listener) {
        // Passes these fields straight through to SendNotifyHelper, which sends the notify.
        SendNotifyHelper.sendEventNotify(taskId, taskResult, deleteData, deviceToken, listener);
    }

    /**
     * send heart beat EventNotify.
     *
     * @param errorCode errorCode
     * @param errorMsg errorMsg
     * @param repeat repeat
     * @param deviceToken deviceToken
     * @param listener event NotifyListener
     */
    public static void sendHeartbeatEventNotify(Integer errorCode, String errorMsg, boolean repeat,
        String deviceToken, NotifyListener listener) {
        // Heartbeat notify; every argument goes to SendNotifyHelper unchanged, including the
        // repeat flag.
        SendNotifyHelper.sendHeartbeatEventNotify(errorCode, errorMsg, repeat, deviceToken, listener);
    }

}
