/*
 * Carries only the id of the group to dismiss, which stays null until it is set.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

/**
 * Request of dismissGroup: the group.
 */
public class DismissGroupRequest {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
