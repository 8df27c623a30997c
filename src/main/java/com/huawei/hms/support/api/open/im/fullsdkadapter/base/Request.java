/*
 * Abstract request base that exposes the api name stored in its header.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.base;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public abstract class Request extends JsonBean {
    public ReqHeader header_;

    /**
     * Throws NullPointerException if header_ was never assigned; SimpleRequest.Builder.build
     * always sets it.
     */
    public String getApiName() {
        return this.header_.apiName_;
    }
}
