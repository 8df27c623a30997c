/*
 * Carries only the id of the group to leave, which stays null until it is set.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

/**
 * Request of quitGroup: the group.
 */
public class QuitGroupRequest {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
