/*
 * Exposes the error code and reason from the header of the set-account reply body.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.common;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class SetAccountResp extends JsonBean {
    /**
     * Created with the object, and its own constructor creates the header, so both getters can
     * read it on a new instance.
     */
    SetAccountRespBody resMsg_ = new SetAccountRespBody();

    public int getErrorCode()
    {
        return resMsg_.header_.error_code_;
    }

    public String getErrorReason()
    {
        return resMsg_.header_.error_reason_;
    }
}
