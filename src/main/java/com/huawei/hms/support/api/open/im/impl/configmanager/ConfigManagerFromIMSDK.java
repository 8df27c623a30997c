/*
 * Fetches the IM config from the IM kit. The ConfigManager taken from IMClientApi at construction
 * supplies the task, which is passed to the inherited executeImTaskNew under the name
 * "getImConfig", and its String result is returned.
 */
package com.huawei.hms.support.api.open.im.impl.configmanager;

import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.BridgeForIMSDK;
import com.huawei.hms.support.open.api.common.IMClientApi;
import com.huawei.hms.support.open.api.configmanager.manager.ConfigManager;

/**
 * ConfigManagerFromIMSDK.
 *
 */
public class ConfigManagerFromIMSDK extends BridgeForIMSDK implements ConfigManagerFromSDK {
    private ConfigManager configManager = IMClientApi.getConfigManager();

    public ConfigManagerFromIMSDK() {
    }

    @Override
    public String getImConfig() throws IMException {
        return executeImTaskNew("getImConfig", configManager.getImConfig());
    }
}
