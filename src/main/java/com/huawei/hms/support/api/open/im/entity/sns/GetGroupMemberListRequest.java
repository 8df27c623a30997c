/*
 * Holds a group id plus a page size and starting position for listing that group's members. Every
 * field stays null until it is set.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

/**
 * Request of getGroupMemberList: one page of the members of a group.
 */
public class GetGroupMemberListRequest {
    private String groupId;

    /**
     * Boxed like offset, so a request can leave the page size unset rather than sending zero.
     */
    private Integer limit;

    private Integer offset;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }
}
