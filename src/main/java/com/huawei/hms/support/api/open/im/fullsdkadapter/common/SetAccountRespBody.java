/*
 * Reply body whose constructor creates an empty ResHeader, so header_ is non-null until it is
 * replaced.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.common;

import com.huawei.hms.support.api.open.im.fullsdkadapter.base.ResHeader;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class SetAccountRespBody extends JsonBean {
    public ResHeader header_;

    public SetAccountRespBody()
    {
        header_ = new ResHeader();
    }
}
