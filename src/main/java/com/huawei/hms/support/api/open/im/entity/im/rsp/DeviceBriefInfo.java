/*
 * Mutable record of one device's id, name, phone type and sub-device category, with a getter and
 * setter per field. LoginDeviceRsp returns a list of these.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class DeviceBriefInfo extends JsonBean {
    /**
     * Null until setDeviceId is called. Nothing here checks it for emptiness, unlike selfVerify in
     * ClientConfig.DeviceInfo.
     */
    private String deviceId_;

    private String deviceName_;

    private String phoneType_;

    private String subDeviceCategory_;

    public String getDeviceId() {
        return this.deviceId_;
    }

    public String getDeviceName() {
        return this.deviceName_;
    }

    public String getPhoneType() {
        return this.phoneType_;
    }

    public String getSubDeviceCategory() {
        return this.subDeviceCategory_;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId_ = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName_ = deviceName;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType_ = phoneType;
    }

    public void setSubDeviceCategory(String subDeviceCategory) {
        this.subDeviceCategory_ = subDeviceCategory;
    }
}
