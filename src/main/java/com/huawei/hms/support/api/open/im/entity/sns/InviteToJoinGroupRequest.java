/*
 * Mutable bean that carries a group id and a list of user ids, with plain getters and setters that
 * do no checks.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import java.util.List;

public class InviteToJoinGroupRequest {
    private String groupId;

    private List<String> uIds;

    public String getGroupId() {
        return this.groupId;
    }

    public List<String> getuIds() {
        return this.uIds;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Keeps the caller's list reference as-is, so later changes to that list show up through
     * getuIds.
     */
    public void setuIds(List<String> uIds) {
        this.uIds = uIds;
    }
}
