/*
 * List of group members with a separate total count. Nothing here ties totalNum_ to the list size.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

import java.util.List;

public class GroupMemberInfoList extends JsonBean {

    private Integer totalNum_;

    /**
     * Null until setGroupMemberList is called, unlike GroupInfoList, which starts its list empty.
     */
    private List<GroupMember> groupMemberList_;

    public List<GroupMember> getGroupMemberList() {
        return this.groupMemberList_;
    }

    public Integer getTotalNum() {
        return this.totalNum_;
    }

    public void setGroupMemberList(List<GroupMember> groupMemberList) {
        this.groupMemberList_ = groupMemberList;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum_ = totalNum;
    }
}
