/*
 * Base for the callbacks of an event notification task: subclasses supply the success handler for
 * ClentEventRsp and the failure handler, and can carry the matching EventNotifyRequest in request.
 */
package com.huawei.game.common.listener;

import com.huawei.game.common.https.ClentEventRsp;
import com.huawei.game.common.https.EventNotifyRequest;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

/**
 * EventNotify OnSuccessListener 消息处理操作
 *
 *
 */
public abstract class NotifyListener implements OnSuccessListener<ClentEventRsp>, OnFailureListener {
    /**
     * 事件通知请求
     */
    public EventNotifyRequest request;

    public EventNotifyRequest getRequest() {
        return request;
    }

    public void setRequest(EventNotifyRequest request) {
        this.request = request;
    }
}
