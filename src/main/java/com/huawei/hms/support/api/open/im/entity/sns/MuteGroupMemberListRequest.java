/*
 * Mutable bean that carries a group id and a list of user ids, with plain accessors and no
 * validation.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import java.util.List;

public class MuteGroupMemberListRequest {
    private String groupId;

    private List<String> userIds;

    public String getGroupId() {
        return this.groupId;
    }

    public List<String> getUserIds() {
        return this.userIds;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list are visible
     * through getUserIds.
     */
    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
