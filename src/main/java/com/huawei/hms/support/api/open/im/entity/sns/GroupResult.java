/*
 * Read-only result of a group operation holding the group id and the members that failed. Both
 * stay null unless filled from outside, as there are no setters.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

import java.util.List;

public class GroupResult extends JsonBean {
    private String groupId_;

    private List<FailedMember> failedMemberList_;

    public List<FailedMember> getFailedMemberList() {
        return this.failedMemberList_;
    }

    public String getGroupId() {
        return this.groupId_;
    }
}
