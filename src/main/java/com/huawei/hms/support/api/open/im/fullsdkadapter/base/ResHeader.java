/*
 * Response header bean with public fields for api name, error code, error reason and transaction
 * id. Each getter and setter reads or writes the same public field, so direct field access and the
 * accessors are interchangeable. SimpleResponse and SimpleResponseIm read error_code_ and
 * error_reason_ directly.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.base;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class ResHeader extends JsonBean {
    public String api_name_;

    /**
     * An int, so it reads 0 when never set.
     */
    public int error_code_;

    public String error_reason_;

    public String transaction_id_;

    public String getApiName() {
        return this.api_name_;
    }

    public int getErrorCode() {
        return this.error_code_;
    }

    public String getErrorReason() {
        return this.error_reason_;
    }

    public String getTransactionId() {
        return this.transaction_id_;
    }

    public void setApiName(String apiName) {
        this.api_name_ = apiName;
    }

    public void setErrorCode(int errorCode) {
        this.error_code_ = errorCode;
    }

    public void setErrorReason(String errorReason) {
        this.error_reason_ = errorReason;
    }

    public void setTransactionId(String transactionId) {
        this.transaction_id_ = transactionId;
    }
}
