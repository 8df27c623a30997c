/*
 * Mutable bean that holds a group id and two optional integer settings, each read and written
 * through plain accessors.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

public class UpdateGroupSettingsRequest {
    private String groupId;

    /**
     * Boxed Integer, so this field stays null when never set, whereas an int field would default
     * to 0; the same holds for stick.
     */
    private Integer notifyOption;

    private Integer stick;

    public String getGroupId() {
        return this.groupId;
    }

    public Integer getNotifyOption() {
        return this.notifyOption;
    }

    public Integer getStick() {
        return this.stick;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNotifyOption(Integer notifyOption) {
        this.notifyOption = notifyOption;
    }

    public void setStick(Integer stick) {
        this.stick = stick;
    }
}
