/*
 * Stand-in for the IM kit's config manager (com.huawei.hms.support.open.api.configmanager.manager).
 */

package com.huawei.hms.support.open.api.configmanager.manager;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.core.aidl.IMessageEntity;

public interface ConfigManager {
    Task<? extends IMessageEntity> getImConfig();
}
