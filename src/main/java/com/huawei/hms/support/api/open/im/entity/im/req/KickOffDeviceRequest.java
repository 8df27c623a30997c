package com.huawei.hms.support.api.open.im.entity.im.req;

import java.util.List;

/**
 * Request of kickOffDevice: the devices to log off.
 */
public class KickOffDeviceRequest {
    private List<String> deviceIds;

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }
}
