/*
 * Device and app-version fields that SetClientConfigReq fills from a ClientConfig's device info
 * and its own arguments.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.common;

import com.huawei.hms.support.api.open.im.fullsdkadapter.base.RequestBody;

public class ClientConfigReqBody extends RequestBody {
    public String appVersion_;
    public String deviceCategory_;
    public String deviceId_;
    public String deviceName_;
    public String deviceType_;
    public String phoneType_;
    public String subDeviceCategory_;
}
