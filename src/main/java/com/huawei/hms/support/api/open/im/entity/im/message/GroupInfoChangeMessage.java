/*
 * Plain holder for a group-information change: group id, change type, operator, group name,
 * manager id and name, mute state and an operation-type string. It declares no constructor, so
 * instances start with every field null or 0. The fields are filled only through the setters, none
 * of which validate or set a content-type code.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

public class GroupInfoChangeMessage extends MessageItem {
    private String groupId_;
    private String type_;
    private String operatorId_;
    private String groupName_;
    private String groupManagerId_;
    private String groupManagerName_;
    /**
     * Primitive int, so it reads 0 rather than null when never set.
     */
    private int muteState_;
    private String openOperType_;

    public String getGroupId() {
        return groupId_;
    }

    public String getGroupManagerId() {
        return groupManagerId_;
    }

    public String getGroupManagerName() {
        return groupManagerName_;
    }

    public String getGroupName() {
        return groupName_;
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

    /**
     * Returns type_ as stored; this class gives the string no fixed set of values.
     */
    public String getType() {
        return type_;
    }

    /**
     * set Group Id
     *
     * @param groupId set groupId
     */
    public void setGroupId(String groupId) {
        // Stores the value as given; null and empty strings are accepted.
        this.groupId_ = groupId;
    }

    /**
     * set GroupManagerId
     *
     * @param groupManagerId groupManagerId
     */
    public void setGroupManagerId(String groupManagerId) {
        this.groupManagerId_ = groupManagerId;
    }

    /**
     * set GroupManagerName
     *
     * @param groupManagerName groupManagerName
     */
    public void setGroupManagerName(String groupManagerName) {
        this.groupManagerName_ = groupManagerName;
    }

    /**
     * set GroupName
     *
     * @param groupName groupName
     */
    public void setGroupName(String groupName) {
        this.groupName_ = groupName;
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
        // Kept separate from type_; the two are set independently.
        this.openOperType_ = openOperType;
    }

    /**
     * set OperatorId
     *
     * @param operatorId operatorId
     */
    public void setOperatorId(String operatorId) {
        this.operatorId_ = operatorId;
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
