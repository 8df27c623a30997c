/*
 * Holds a single group identifier as a JsonBean, read and written through one getter and one
 * setter.
 */
package com.huawei.hms.support.api.open.im.impl.innerentity;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class GroupIdBean extends JsonBean {

    private String groupId_;

    public String getGroupId() {
        return this.groupId_;
    }

    public void setGroupId(String groupId) {
        this.groupId_ = groupId;
    }
}
