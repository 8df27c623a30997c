/*
 * Builds the set-client-config request under the operation name "setClientConfig". The package
 * name and app version come from the arguments, the module name from the ClientConfig, and six
 * device fields from its device info. Unlike SetAccountReq, a null config is not handled.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.common;

import com.huawei.hms.support.api.open.im.entity.sns.ClientConfig;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.ReqHeader;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class SetClientConfigReq extends JsonBean {
    ClientConfigReqBody body_;
    ReqHeader header_;

    /**
     * config and the value of its getDeviceInfo() must be non-null; otherwise dereferencing them
     * throws NullPointerException.
     */
    public SetClientConfigReq(ClientConfig config, String packageName, String appVersion)
    {
        header_ = new ReqHeader("setClientConfig", false);
        body_ = new ClientConfigReqBody();
        ClientConfigReqBody configBody = body_;
        configBody.packageName_ = packageName;
        // The app version comes from the argument, not from config.
        configBody.appVersion_ = appVersion;
        configBody.moduleName_ = config.getModuleName();
        body_.deviceId_ = config.getDeviceInfo().getDeviceId();
        body_.deviceName_ = config.getDeviceInfo().getDeviceName();
        body_.deviceType_ = config.getDeviceInfo().getDeviceType();
        body_.phoneType_ = config.getDeviceInfo().getPhoneType();
        body_.deviceCategory_ = config.getDeviceInfo().getDeviceCategory();
        body_.subDeviceCategory_ = config.getDeviceInfo().getSubDeviceCategory();
    }
}
