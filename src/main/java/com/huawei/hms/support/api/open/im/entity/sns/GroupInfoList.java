/*
 * List of groups with a separate total count that nothing here ties to the list size.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoList extends JsonBean {

    private Integer totalNum_;

    /**
     * Starts as an empty ArrayList, so getGroupList returns non-null unless setGroupList(null) is
     * called.
     */
    private List<Group> groupList_ = new ArrayList<Group>();

    public List<Group> getGroupList() {
        return this.groupList_;
    }

    public Integer getTotalNum() {
        return this.totalNum_;
    }

    public void setGroupList(List<Group> groupList) {
        this.groupList_ = groupList;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum_ = totalNum;
    }
}
