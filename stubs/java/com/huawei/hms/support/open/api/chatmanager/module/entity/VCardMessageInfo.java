/*
 * Stand-in for the IM kit entity com.huawei.hms.support.open.api.chatmanager.module.entity.VCardMessageInfo (a contact card message).
 */

package com.huawei.hms.support.open.api.chatmanager.module.entity;

import com.huawei.hms.core.aidl.annotation.Packed;

public class VCardMessageInfo extends MessageInfo {
    @Packed
    private String vCardNickName;

    @Packed
    private String vCardUserId;

    public String getVCardNickName() {
        return vCardNickName;
    }

    public void setVCardNickName(String vCardNickName) {
        this.vCardNickName = vCardNickName;
    }

    public String getVCardUserId() {
        return vCardUserId;
    }

    public void setVCardUserId(String vCardUserId) {
        this.vCardUserId = vCardUserId;
    }
}
