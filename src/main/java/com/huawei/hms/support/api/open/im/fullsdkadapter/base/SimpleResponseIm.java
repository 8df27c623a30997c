/*
 * Same contract as SimpleResponse, but the body and header sit directly on the object; a fresh
 * instance reports null data, error code 0 and a null reason.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.base;

public class SimpleResponseIm extends Response {
    public String body_;

    public ResHeader header_ = new ResHeader();

    public String getData() {
        return this.body_;
    }

    public int getErrorCode() {
        return this.header_.error_code_;
    }

    public String getErrorReason() {
        return this.header_.error_reason_;
    }
}
