/*
 * Mutable bean that holds a group id and a new owner id; each setter stores its value unchecked,
 * and null stays null.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

public class TransferGroupRequest {

    private String groupId;

    private String newOwnerId;

    public String getGroupId() {
        return this.groupId;
    }

    public String getNewOwnerId() {
        return this.newOwnerId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNewOwnerId(String newOwnerId) {
        this.newOwnerId = newOwnerId;
    }
}
