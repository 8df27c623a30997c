/*
 * Mutable record of one member for which an operation failed, holding a user id, a result code and
 * a message.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class FailedMember extends JsonBean {
    private String userId_;

    /**
     * Boxed Integer, so it can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer resultCode_;

    private String resultMessage_;

    public Integer getResultCode() {
        return this.resultCode_;
    }

    public String getResultMessage() {
        return this.resultMessage_;
    }

    public String getUserId() {
        return this.userId_;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode_ = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage_ = resultMessage;
    }

    public void setUserId(String userId) {
        this.userId_ = userId;
    }
}
