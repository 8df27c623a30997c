package com.huawei.hms.support.api.open.im.api;

import com.huawei.hms.support.api.open.im.entity.config.IMConfig;
import com.huawei.hms.support.api.open.im.exception.IMException;

/**
 * IM configuration of the open IM client.
 */
public interface ConfigManager {
    IMConfig getImConfig() throws IMException;
}
