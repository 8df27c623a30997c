/*
 * Pairs a message ID with a user ID for a message-read request. Both fields are mutable and null
 * until set.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

public class SendMessageReadRequest {
    private String msgId;

    private String userId;

    public String getMsgId() {
        return msgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
