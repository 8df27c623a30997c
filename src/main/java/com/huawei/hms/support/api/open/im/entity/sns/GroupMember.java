/*
 * Mutable record of one group member holding its id, nickname, role, mute state, join type, and
 * join and update times, with one getter and setter per field.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class GroupMember extends JsonBean {

    /**
     * Boxed Long, as is updateTime_, so null means unset, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long joinTime_;

    private Integer joinType_;

    private String memberId_;

    private String memberNickName_;

    private Integer muteState_;

    /**
     * Integer code stored as given. As with joinType_ and muteState_, this class never checks its
     * range.
     */
    private Integer role_;

    private Long updateTime_;

    public Long getJoinTime() {
        return this.joinTime_;
    }

    public Integer getJoinType() {
        return this.joinType_;
    }

    public String getMemberId() {
        return this.memberId_;
    }

    public String getMemberNickName() {
        return this.memberNickName_;
    }

    public Integer getMuteState() {
        return this.muteState_;
    }

    public Integer getRole() {
        return this.role_;
    }

    public Long getUpdateTime() {
        return this.updateTime_;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime_ = joinTime;
    }

    public void setJoinType(Integer joinType) {
        this.joinType_ = joinType;
    }

    public void setMemberId(String memberId) {
        this.memberId_ = memberId;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName_ = memberNickName;
    }

    public void setMuteState(Integer muteState) {
        this.muteState_ = muteState;
    }

    public void setRole(Integer role) {
        this.role_ = role;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime_ = updateTime;
    }
}
