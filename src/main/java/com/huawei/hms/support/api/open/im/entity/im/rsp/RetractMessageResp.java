/*
 * Read-only reply carrying one timestamp string, null unless filled from outside this class.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class RetractMessageResp extends JsonBean {
    private String ts_;

    public String getTs() {
        return this.ts_;
    }
}
