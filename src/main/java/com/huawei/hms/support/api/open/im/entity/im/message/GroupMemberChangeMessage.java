/*
 * Plain holder for a group-membership change: group id, operator id and name, change type, join
 * mode, mute state, operation type and a list of MemberInfo entries. With no declared constructor,
 * fields start null or 0 and are set only through the setters, which do no validation.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import com.huawei.hms.support.api.open.im.entity.im.rsp.MemberInfo;

import java.util.List;

public class GroupMemberChangeMessage extends MessageItem {

    private String groupId_;
    private String operatorId_;
    private String operatorName_;
    private String type_;
    private String joinMode_;
    /**
     * An int, so it defaults to 0 rather than null.
     */
    private int muteState_;
    private String openOperType_;
    /**
     * Null until setMemInfoList is called; the list is stored and returned by reference, so edits
     * through either side show in both.
     */
    private List<MemberInfo> memInfoList_;

    public String getGroupId() {
        return groupId_;
    }

    public String getJoinMode() {
        return joinMode_;
    }

    /**
     * Returns the stored list itself, not a copy, and may return null.
     */
    public List<MemberInfo> getMemInfoList() {
        return memInfoList_;
    }

    public int getMuteState() {
        return muteState_;
    }

    public String getOpenOperType() {
        return openOperType_;
    }

    public String getOperatorId() {
        return operatorId_;
    }

    public String getOperatorName() {
        return operatorName_;
    }

    public String getType() {
        return type_;
    }

    /**
     * set GroupId
     *
     * @param groupId groupId
     */
    public void setGroupId(String groupId) {
        this.groupId_ = groupId;
    }

    /**
     * set JoinMode
     *
     * @param joinMode joinMode
     */
    public void setJoinMode(String joinMode) {
        this.joinMode_ = joinMode;
    }

    /**
     * set MemInfoList
     *
     * @param memInfoList memInfoList
     */
    public void setMemInfoList(List<MemberInfo> memInfoList) {
        // Keeps the caller's list object; later changes to it are visible through getMemInfoList.
        this.memInfoList_ = memInfoList;
    }

    /**
     * set MuteState
     *
     * @param muteState muteState
     */
    public void setMuteState(int muteState) {
        this.muteState_ = muteState;
    }

    /**
     * set OpenOperType
     *
     * @param openOperType openOperType
     */
    public void setOpenOperType(String openOperType) {
        this.openOperType_ = openOperType;
    }

    /**
     * set OperatorId
     *
     * @param opeatorId operator id
     */
    public void setOperatorId(String opeatorId) {
        this.operatorId_ = opeatorId;
    }

    /**
     * set OperatorName
     *
     * @param operatorName  operator name
     */
    public void setOperatorName(String operatorName) {
        this.operatorName_ = operatorName;
    }

    /**
     * set Type
     *
     * @param type type
     */
    public void setType(String type) {
        this.type_ = type;
    }
}
