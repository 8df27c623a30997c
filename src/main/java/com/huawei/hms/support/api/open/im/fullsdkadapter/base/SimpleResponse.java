/*
 * Response whose payload and header sit inside a nested SimpleResponseMsg, and the getters reach
 * through resMsg_ to read them. resMsg_ and its header_ start as new objects. Until they are
 * filled, the getters report a null body, error code 0 and a null reason.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.base;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class SimpleResponse extends Response {
    public SimpleResponseMsg resMsg_ = new SimpleResponseMsg();

    public static class SimpleResponseMsg extends JsonBean {
        public String body_;

        public ResHeader header_ = new ResHeader();
    }

    public String getData() {
        return this.resMsg_.body_;
    }

    public int getErrorCode() {
        return this.resMsg_.header_.error_code_;
    }

    public String getErrorReason() {
        return this.resMsg_.header_.error_reason_;
    }
}
