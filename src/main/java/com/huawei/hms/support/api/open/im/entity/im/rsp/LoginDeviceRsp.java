/*
 * Read-only response holding the list of logged-in devices as DeviceBriefInfo entries, null unless
 * filled from outside.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

import java.util.List;

public class LoginDeviceRsp extends JsonBean {
    private List<DeviceBriefInfo> deviceList_;

    /**
     * Private, so new cannot create one outside this class.
     */
    private LoginDeviceRsp() {
    }

    public List<DeviceBriefInfo> getDeviceList() {
        return this.deviceList_;
    }
}
