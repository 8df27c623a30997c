/*
 * Mutable holder for one conversation's summary: its id, a message item, a count, and the
 * sequence, read-sequence and timestamp values, each with a plain getter and setter.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class Conversation extends JsonBean {
    private MessageItem message_;

    /**
     * Kept as a String, as are ts_ and readSeq_; this class never parses or compares them.
     */
    private String seq_;

    private String ts_;

    /**
     * Zero until setCount is called.
     */
    private int count_;

    private String conversationId_;

    private String readSeq_;

    public String getConversationId() {
        return this.conversationId_;
    }

    public int getCount() {
        return this.count_;
    }

    public MessageItem getMessage() {
        return this.message_;
    }

    public String getReadSeq() {
        return this.readSeq_;
    }

    public String getSeq() {
        return this.seq_;
    }

    public String getTs() {
        return this.ts_;
    }

    public void setConversationId(String conversationId) {
        this.conversationId_ = conversationId;
    }

    public void setCount(int count) {
        this.count_ = count;
    }

    public void setMessage(MessageItem message) {
        this.message_ = message;
    }

    public void setReadSeq(String readSeq) {
        this.readSeq_ = readSeq;
    }

    public void setSeq(String seq) {
        this.seq_ = seq;
    }

    public void setTs(String ts) {
        this.ts_ = ts;
    }
}
