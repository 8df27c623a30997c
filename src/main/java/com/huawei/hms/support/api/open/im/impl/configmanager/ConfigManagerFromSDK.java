package com.huawei.hms.support.api.open.im.impl.configmanager;

import com.huawei.hms.support.api.open.im.exception.IMException;

/**
 * ConfigManagerFromSDK
 *
 */
public interface ConfigManagerFromSDK {
    /**
     * get im config.
     *
     * @return java.lang.String
     * @throws IMException IMException
     */
    String getImConfig() throws IMException;
}
