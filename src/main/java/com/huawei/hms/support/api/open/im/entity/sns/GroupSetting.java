/*
 * Mutable per-group settings for notify option and stick time, keyed by group id. The
 * three-argument constructor sets all three at once.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class GroupSetting extends JsonBean {

    /**
     * Kept as a String, unlike the Long stickTime_ in Group, so moving a value between the two
     * needs a conversion.
     */
    private String stickTime_;

    private Integer notifyOption_;

    private String groupId_;

    public GroupSetting() {
    }

    /**
     * Arguments come in id, option, time order, the reverse of the field declaration order.
     */
    public GroupSetting(String groupId, Integer notifyOption, String stickTime) {
        this.groupId_ = groupId;
        this.notifyOption_ = notifyOption;
        this.stickTime_ = stickTime;
    }

    public String getGroupId() {
        return this.groupId_;
    }

    public Integer getNotifyOption() {
        return this.notifyOption_;
    }

    public String getStickTime() {
        return this.stickTime_;
    }

    public void setGroupId(String groupId) {
        this.groupId_ = groupId;
    }

    public void setNotifyOption(Integer notifyOption) {
        this.notifyOption_ = notifyOption;
    }

    public void setStickTime(String stickTime) {
        this.stickTime_ = stickTime;
    }
}
