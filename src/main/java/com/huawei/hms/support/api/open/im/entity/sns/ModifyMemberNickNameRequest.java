/*
 * Mutable bean that pairs a group id with a member nickname; both stay null until their setters
 * are called, and nothing is checked.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

public class ModifyMemberNickNameRequest {
    private String groupId;

    private String memberNickName;

    public String getGroupId() {
        return this.groupId;
    }

    public String getMemberNickName() {
        return this.memberNickName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }
}
