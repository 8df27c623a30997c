/*
 * Holds the id of the group to change, plus a new name and mute state. Each of the three fields
 * stays null until it is set.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

/**
 * Request of updateGroupInfo.
 */
public class UpdateGroupInfoRequest {
    private String groupId;

    private String groupName;

    /**
     * An Integer rather than an int, so "not set" (null) can be told apart from any numeric state.
     */
    private Integer muteState;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getMuteState() {
        return muteState;
    }

    public void setMuteState(Integer muteState) {
        this.muteState = muteState;
    }
}
