/*
 * Mutable group record holding identity, owner, name, member counts, mute and notify settings and
 * several times, with one getter and setter per field. Every numeric field is a boxed Long or
 * Integer, so any of them can be null when unset.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class Group extends JsonBean {

    /**
     * Assigning this or any other boxed getter result to a primitive long or int throws
     * NullPointerException when the value is null, so check it first.
     */
    private Long createTime_;

    private String groupId_;

    private String groupName_;

    /**
     * Integer codes such as this one, joinType_, muteState_ and notifyOption_ are stored as given;
     * no values are checked here.
     */
    private Integer groupType_;

    private Long joinTime_;

    private Integer joinType_;

    private Integer maxMemberNum_;

    private Integer muteState_;

    private Integer notifyOption_;

    private String ownerId_;

    /**
     * Long here, while GroupSetting keeps its stick time as a String.
     */
    private Long stickTime_;

    /**
     * Separate from ownerId_. Both are plain strings, and nothing here relates them.
     */
    private String userId_;

    /**
     * This class never compares it with maxMemberNum_, so a count above the maximum is stored as
     * given.
     */
    private Integer currMemberNum_;

    private Long updateTime_;

    public Long getCreateTime() {
        return this.createTime_;
    }

    public Integer getCurrMemberNum() {
        return this.currMemberNum_;
    }

    public String getGroupId() {
        return this.groupId_;
    }

    public String getGroupName() {
        return this.groupName_;
    }

    public Integer getGroupType() {
        return this.groupType_;
    }

    public Long getJoinTime() {
        return this.joinTime_;
    }

    public Integer getJoinType() {
        return this.joinType_;
    }

    public Integer getMaxMemberNum() {
        return this.maxMemberNum_;
    }

    public Integer getMuteState() {
        return this.muteState_;
    }

    public Integer getNotifyOption() {
        return this.notifyOption_;
    }

    public String getOwnerId() {
        return this.ownerId_;
    }

    public Long getStickTime() {
        return this.stickTime_;
    }

    public Long getUpdateTime() {
        return this.updateTime_;
    }

    public String getUserId() {
        return this.userId_;
    }

    public void setCreateTime(Long createTime) {
        this.createTime_ = createTime;
    }

    public void setCurrMemberNum(Integer currMemberNum) {
        this.currMemberNum_ = currMemberNum;
    }

    public void setGroupId(String groupId) {
        this.groupId_ = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName_ = groupName;
    }

    public void setGroupType(Integer groupType) {
        this.groupType_ = groupType;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime_ = joinTime;
    }

    public void setJoinType(Integer joinType) {
        this.joinType_ = joinType;
    }

    public void setMaxMemberNum(Integer maxMemberNum) {
        this.maxMemberNum_ = maxMemberNum;
    }

    public void setMuteState(Integer muteState) {
        this.muteState_ = muteState;
    }

    public void setNotifyOption(Integer notifyOption) {
        this.notifyOption_ = notifyOption;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId_ = ownerId;
    }

    public void setStickTime(Long stickTime) {
        this.stickTime_ = stickTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime_ = updateTime;
    }

    public void setUserId(String userId) {
        this.userId_ = userId;
    }
}
