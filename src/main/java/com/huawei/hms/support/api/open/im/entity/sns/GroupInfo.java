/*
 * Pairs one Group with its member list, which getGroupMemberList and setGroupMemberList read and
 * write through list_. The list is stored and returned as the same reference and is null until
 * set.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

import java.util.List;

public class GroupInfo extends JsonBean {
    private List<GroupMember> list_;

    private Group group_;

    public Group getGroup() {
        return this.group_;
    }

    public List<GroupMember> getGroupMemberList() {
        return this.list_;
    }

    public void setGroup(Group group) {
        this.group_ = group;
    }

    public void setGroupMemberList(List<GroupMember> list) {
        this.list_ = list;
    }
}
