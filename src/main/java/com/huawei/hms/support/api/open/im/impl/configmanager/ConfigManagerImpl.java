package com.huawei.hms.support.api.open.im.impl.configmanager;

import android.content.Context;

import com.huawei.hms.support.api.open.im.api.ConfigManager;
import com.huawei.hms.support.api.open.im.entity.config.IMConfig;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.Converter;
import com.huawei.hms.support.api.open.im.util.APIUtil;

/**
 * ConfigManagerImpl.
 */
public class ConfigManagerImpl implements ConfigManager {
    private boolean isImKit = false;
    private ConfigManagerFromSDK configManagerFromSDK;

    /**
     * constructor.
     *
     * @param appContext appContext
     */
    public ConfigManagerImpl(Context appContext) {
        // The backend is chosen once, here. Changes to useImKit later do not switch an existing
        // instance.
        isImKit = APIUtil.useImKit(appContext);
        if (isImKit) {
            configManagerFromSDK = new ConfigManagerFromIMSDK();
        } else {
            configManagerFromSDK = new ConfigManagerFromIMFullSDK(appContext);
        }
    }

    /**
     * get im config.
     *
     * @return IMConfig IMConfig
     * @throws IMException IMException
     */
    @Override
    public IMConfig getImConfig() throws IMException {
        // Both backends return the config as a string, which is converted to IMConfig here. The IM
        // full SDK backend throws when no callback arrives in time.
        return Converter.convertStrToJsonBean(configManagerFromSDK.getImConfig(), IMConfig.class);
    }

}
