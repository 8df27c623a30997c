/*
 * Stand-in for the IM kit entity com.huawei.hms.support.open.api.chatmanager.module.entity.ClientConfig (deviceInfo as JSON text).
 */

package com.huawei.hms.support.open.api.chatmanager.module.entity;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class ClientConfig implements IMessageEntity {
    @Packed
    private String moduleName;

    @Packed
    private String deviceInfo;
}
