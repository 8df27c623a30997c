/*
 * Holds the page size and starting position for listing groups. Both are Integer, so either stays
 * null unless it is set explicitly.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

/**
 * Request of getGroupList: one page of the groups.
 */
public class GetGroupListRequest {
    private Integer limit;

    private Integer offset;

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
