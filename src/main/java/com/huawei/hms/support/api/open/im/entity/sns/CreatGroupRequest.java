/*
 * Holds a group name and a group type for creating a group. Both are reference types, so either
 * stays null until its setter is called.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

/**
 * Request of createGroup.
 */
public class CreatGroupRequest {
    private String groupName;

    private Integer groupType;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Integer getGroupType() {
        return groupType;
    }

    public void setGroupType(Integer groupType) {
        this.groupType = groupType;
    }
}
