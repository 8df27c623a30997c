/*
 * Carries one device's status fields: id, model name, timestamp, phone brand, sub-brand and a
 * status code. Each is stored in a field whose name ends with an underscore. It extends JsonBean,
 * and its getters and setters only copy values.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.devicestatuscallback;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * 类 DeviceStatusCallbackRsp
 */

public class DeviceStatusCallbackRsp extends JsonBean {
    private String deviceId_;

    private String deviceName_; // 设备型号

    /**
     * Held as a long; getTimestamp returns it unchanged, and it stays 0 until set.
     */
    private long timestamp_;

    private String phoneType_; // 手机品牌

    private String subDeviceCategory_; // 子品牌

    private int deviceStatus_; // 设备状态

    public String getDeviceId() {
        return deviceId_;
    }

    public String getDeviceName() {
        return deviceName_;
    }

    public String getPhoneType() {
        return phoneType_;
    }

    public String getSubDeviceCategory() {
        return subDeviceCategory_;
    }

    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * Setters store values as passed, with no null or format checks, so any normalisation is left
     * to callers.
     */
    public void setDeviceId(final String iDeviceId) {
        deviceId_ = iDeviceId;
    }

    public void setDeviceName(final String iDeviceName) {
        deviceName_ = iDeviceName;
    }

    public void setPhoneType(final String iPhoneType) {
        phoneType_ = iPhoneType;
    }

    public void setSubDeviceCategory(final String iSubDeviceCategory) {
        subDeviceCategory_ = iSubDeviceCategory;
    }

    public void setTimestamp(final long iTimestamp) {
        timestamp_ = iTimestamp;
    }
}
