/*
 * Read-only view of a device status notice: id, name, phone type, sub-device category, an integer
 * status and a long timestamp.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class DeviceStatusNotify extends JsonBean {
    private String deviceId_;

    private String deviceName_;

    /**
     * No setter exists, so this field and the others stay at their defaults (0, 0L, null) unless
     * filled from outside the class.
     */
    private int deviceStatus_;

    private String phoneType_;

    private long timestamp_;

    private String subDeviceCategory_;

    public String getDeviceId() {
        return this.deviceId_;
    }

    public String getDeviceName() {
        return this.deviceName_;
    }

    public int getDeviceStatus() {
        return this.deviceStatus_;
    }

    public String getPhoneType() {
        return this.phoneType_;
    }

    public String getSubDeviceCategory() {
        return this.subDeviceCategory_;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }
}
