/*
 * Carries only the id of the group whose settings are read, which stays null until it is set.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

/**
 * Request of getGroupSettings: the group.
 */
public class GetGroupSettingsRequest {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
