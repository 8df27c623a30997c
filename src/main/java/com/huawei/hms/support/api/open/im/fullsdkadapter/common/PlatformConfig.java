/*
 * Collects the platform settings: package name, app version, CA certificate path, config file
 * path, flavor, OS type and log path. The constructor takes the first four and sets the flavor;
 * the log path is added later through its setter, and the OS type is fixed.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.common;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * 获取platform参数
 */
public class PlatformConfig extends JsonBean {

    /**
     * 应用的包名
     */
    private String packageName_;

    /**
     * 版本号
     */
    private String appVersion_;

    /**
     * CA证书路径的配置
     */
    private String caCertPath_;

    /**
     * Grs配置文件路径
     */
    private String grsConfigPath_;

    /**
     * Flavor表示App的渠道，默认为“product”
     */
    private String flavor_;

    /**
     * OS类型
     * 固定为Android
     */
    private String osType_ = "Android";

    /**
     * 日志路径
     */
    private String logPath_;

    /**
     * Sets flavor_ to "product" on every construction, so setFlavor must run after the constructor
     * to choose another value; logPath_ stays null until setLogPath is called.
     */
    public PlatformConfig(String packageName, String appVersion, String caCertPath, String grsConfigPath) {
        packageName_ = packageName;
        appVersion_ = appVersion;
        caCertPath_ = caCertPath;
        grsConfigPath_ = grsConfigPath;
        flavor_ = "product";
    }

    public String getAppVersion() {
        return appVersion_;
    }

    public String getCaCertPath() {
        return caCertPath_;
    }

    public String getFlavor() {
        return flavor_;
    }

    public String getGrsConfigPath() {
        return grsConfigPath_;
    }

    /**
     * Returns null when setLogPath was never called, since the constructor does not set it.
     */
    public String getLogPath() {
        return logPath_;
    }

    /**
     * No getter or setter exists for osType_, so it always stays "Android".
     */
    public String getPackageName() {
        return packageName_;
    }

    public void setAppVersion(String appVersion) {
        appVersion_ = appVersion;
    }

    public void setCaCertPath(String caCertPath) {
        caCertPath_ = caCertPath;
    }

    public void setFlavor(String flavor) {
        flavor_ = flavor;
    }

    public void setGrsConfigPath(String configPath) {
        grsConfigPath_ = configPath;
    }

    public void setLogPath(String logPath) {
        logPath_ = logPath;
    }

    public void setPackageName(String packageName) {
        packageName_ = packageName;
    }
}
