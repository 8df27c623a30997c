/*
 * Request that carries only a package name in a private body; unlike SetAccountReq it sets no
 * header.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.common;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class ClearAccountReq extends JsonBean {

    Body body_;

    public ClearAccountReq(String packageName) {
        body_ = new Body();
        body_.packageName_ = packageName;
    }

    private static class Body extends JsonBean {
        public String packageName_;
    }
}
