/*
 * Mutable pair of a message id and a timestamp, each with a getter and setter. The timestamp is
 * stored as text and never parsed here.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class ReadMessage extends JsonBean {
    private String msgId_;

    private String ts_;

    public String getMsgId() {
        return this.msgId_;
    }

    public String getTs() {
        return this.ts_;
    }

    public void setMsgId(String msgId) {
        this.msgId_ = msgId;
    }

    public void setTs(String ts) {
        this.ts_ = ts;
    }
}
