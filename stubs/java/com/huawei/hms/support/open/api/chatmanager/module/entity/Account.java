/*
 * Stand-in for the IM kit entity com.huawei.hms.support.open.api.chatmanager.module.entity.Account.
 */

package com.huawei.hms.support.open.api.chatmanager.module.entity;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class Account implements IMessageEntity {
    @Packed
    private String userId;

    @Packed
    private String countryCode;

    @Packed
    private String accessToken;

    @Packed
    private int tokenType;

    @Packed
    private String pushToken;

    @Packed
    private int pushTokenType;
}
