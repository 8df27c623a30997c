/*
 * Wraps a module name and a DeviceInfo, and selfVerify decides whether the device fields are
 * usable. selfVerify reads the nested class's private fields directly and logs them at debug
 * level. It then runs its checks in a fixed order and stops at the first failure, which it logs as
 * an error before returning false.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import android.text.TextUtils;

import com.huawei.hms.support.api.open.im.impl.JsonBean;
import com.huawei.hms.support.api.open.im.impl.innerentity.IMSpec;
import com.huawei.hms.support.log.HMSLog;

public class ClientConfig extends JsonBean {
    private static final String TAG = "com.huawei.hms.support.api.open.im.entity.sns.ClientConfig";

    private String moduleName_;

    private DeviceInfo deviceInfo_;

    public ClientConfig() {
    }

    public ClientConfig(DeviceInfo deviceInfo) {
        this.deviceInfo_ = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo_;
    }

    public String getModuleName() {
        return this.moduleName_;
    }

    public boolean selfVerify() {
        String reason = null;
        // Guarded so the debug line never dereferences a null deviceInfo_. That case is reported
        // by the first check below.
        if (getDeviceInfo() != null) {
            HMSLog.d(TAG, "subDevCategory:" + this.deviceInfo_.subDeviceCategory_ + " devName:" + this.deviceInfo_.deviceName_ + " phoneType:" + this.deviceInfo_.phoneType_ + " devId" + this.deviceInfo_.deviceId_);
        }
        // The do-while(false) runs once and lets each failed check break to the shared error log,
        // so only the first failing reason is reported.
        do {
            if (getDeviceInfo() == null) {
                reason = "deviceInfo is null";
                break;
            }
            // TextUtils.isEmpty is true for both null and "", so the two fail alike. For example,
            // id "abc" with deviceType "" passes here and stops at the next check with "deviceType
            // is null".
            if (TextUtils.isEmpty(this.deviceInfo_.deviceId_)) {
                reason = "deviceId is null";
                break;
            }
            if (TextUtils.isEmpty(this.deviceInfo_.deviceType_)) {
                reason = "deviceType is null";
                break;
            }
            if (TextUtils.isEmpty(this.deviceInfo_.phoneType_)) {
                reason = "phoneType is null.";
                break;
            }
            if (TextUtils.isEmpty(this.deviceInfo_.subDeviceCategory_)) {
                reason = "SubDeviceCategory is null.";
                break;
            }
            // Reached only when all four strings are non-empty. Returning true here skips the
            // error log.
            if (!IMSpec.getInstance().isSupportSubDeviceCategory(this.deviceInfo_.subDeviceCategory_))
                reason = "UnSupport subDeviceCategory " + this.deviceInfo_.subDeviceCategory_;
            else
                return true;
        } while (false);
        HMSLog.e(TAG, reason);
        return false;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo_ = deviceInfo;
    }

    public void setModuleName(String moduleName) {
        this.moduleName_ = moduleName;
    }

    /**
     * selfVerify requires deviceId_, deviceType_, phoneType_ and subDeviceCategory_ to be
     * non-empty but never checks deviceName_ or deviceCategory_.
     */
    public static class DeviceInfo extends JsonBean {
        private String deviceId_;

        private String deviceType_;

        private String deviceName_;

        private String deviceCategory_;

        private String phoneType_;

        private String subDeviceCategory_;

        public DeviceInfo() {
        }

        /**
         * Leaves phoneType_ and subDeviceCategory_ null, so selfVerify fails until both are set.
         */
        public DeviceInfo(String deviceId, String deviceType) {
            this.deviceId_ = deviceId;
            this.deviceType_ = deviceType;
        }

        /**
         * Still leaves phoneType_ null, so setPhoneType must be called before selfVerify can pass.
         */
        public DeviceInfo(String deviceId, String deviceType, String subDeviceCategory) {
            this.deviceId_ = deviceId;
            this.deviceType_ = deviceType;
            this.subDeviceCategory_ = subDeviceCategory;
        }

        public String getDeviceCategory() {
            return this.deviceCategory_;
        }

        public String getDeviceId() {
            return this.deviceId_;
        }

        public String getDeviceName() {
            return this.deviceName_;
        }

        public String getDeviceType() {
            return this.deviceType_;
        }

        public String getPhoneType() {
            return this.phoneType_;
        }

        public String getSubDeviceCategory() {
            return this.subDeviceCategory_;
        }

        public void setDeviceCategory(String deviceCategory) {
            this.deviceCategory_ = deviceCategory;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId_ = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName_ = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType_ = deviceType;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType_ = phoneType;
        }

        public void setSubDeviceCategory(String subDeviceCategory) {
            this.subDeviceCategory_ = subDeviceCategory;
        }
    }
}
