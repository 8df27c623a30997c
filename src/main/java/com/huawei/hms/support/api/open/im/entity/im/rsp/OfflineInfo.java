/*
 * Read-only details of an offline event: device name, phone type and an st value. All three are
 * strings with no setters, so each stays null unless filled from outside.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class OfflineInfo extends JsonBean {
    private String deviceName_;

    private String phoneType_;

    private String st_;

    public String getDeviceName() {
        return this.deviceName_;
    }

    public String getPhoneType() {
        return this.phoneType_;
    }

    public String getSt() {
        return this.st_;
    }
}
