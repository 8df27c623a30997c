/*
 * Carries only the id of the group to look up, which stays null until it is set.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

/**
 * Request of getGroupInfo: the group.
 */
public class GetGroupInfoRequest {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
