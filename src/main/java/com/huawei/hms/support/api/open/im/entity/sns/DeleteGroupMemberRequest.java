/*
 * Mutable request naming a group id and the user ids to remove. Unlike the other classes in this
 * package, it does not extend JsonBean.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import java.util.List;

public class DeleteGroupMemberRequest {
    private List<String> userIds;

    private String groupId;

    public String getGroupId() {
        return this.groupId;
    }

    public List<String> getUserIds() {
        return this.userIds;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
