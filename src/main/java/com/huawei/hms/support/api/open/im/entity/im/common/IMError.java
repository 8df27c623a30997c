package com.huawei.hms.support.api.open.im.entity.im.common;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * An error reported through a callback: its code and message.
 */
public class IMError extends JsonBean {
    private int errorCode_;

    private String errorMsg_;

    public IMError(int errCode, String errMsg) {
        this.errorCode_ = errCode;
        this.errorMsg_ = errMsg;
    }

    public int getErrorCode() {
        return errorCode_;
    }

    public String getErrorMsg() {
        return errorMsg_;
    }
}
