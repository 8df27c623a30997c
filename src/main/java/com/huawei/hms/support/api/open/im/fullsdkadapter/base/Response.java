/*
 * Abstract contract that both SimpleResponse and SimpleResponseIm implement: a string payload, an
 * integer error code and an error reason.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.base;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public abstract class Response extends JsonBean {
    public abstract String getData();

    public abstract int getErrorCode();

    public abstract String getErrorReason();
}
