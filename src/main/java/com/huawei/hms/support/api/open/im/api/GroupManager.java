/*
 * Contract for the open IM client's group work: create, dismiss, transfer, join, quit and invite,
 * member removal, mute and nickname changes, and group info, list and settings queries and
 * updates. Nearly every operation has two overloads: one taking a request object from the sns
 * entity package and one taking the plain groupId and values. Every method returns its result or
 * void directly, with no callbacks, and declares IMException.
 */
package com.huawei.hms.support.api.open.im.api;

import com.huawei.hms.support.api.open.im.entity.sns.CreatGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.DeleteGroupMemberRequest;
import com.huawei.hms.support.api.open.im.entity.sns.DismissGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.GetGroupInfoRequest;
import com.huawei.hms.support.api.open.im.entity.sns.GetGroupListRequest;
import com.huawei.hms.support.api.open.im.entity.sns.GetGroupMemberListRequest;
import com.huawei.hms.support.api.open.im.entity.sns.GetGroupSettingsRequest;
import com.huawei.hms.support.api.open.im.entity.sns.Group;
import com.huawei.hms.support.api.open.im.entity.sns.GroupInfoList;
import com.huawei.hms.support.api.open.im.entity.sns.GroupMemberInfoList;
import com.huawei.hms.support.api.open.im.entity.sns.GroupResult;
import com.huawei.hms.support.api.open.im.entity.sns.GroupSetting;
import com.huawei.hms.support.api.open.im.entity.sns.InviteToJoinGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.ModifyMemberNickNameRequest;
import com.huawei.hms.support.api.open.im.entity.sns.MuteGroupMemberListRequest;
import com.huawei.hms.support.api.open.im.entity.sns.QuitGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.TransferGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.UpdateGroupInfoRequest;
import com.huawei.hms.support.api.open.im.entity.sns.UpdateGroupSettingsRequest;
import com.huawei.hms.support.api.open.im.exception.IMException;

import java.util.List;

/**
 * Group jobs of the open IM client.
 */
public interface GroupManager {
    /**
     * The only join call; it takes just a groupId and has no request-object overload.
     */
    void applyForJoinGroup(String groupId) throws IMException;

    /**
     * Both overloads return a String, while getGroupInfo returns a full Group.
     */
    String createGroup(CreatGroupRequest creatGroupRequest) throws IMException;

    String createGroup(String groupDescription, Integer groupType) throws IMException;

    /**
     * Member-list changes (delete, invite, mute, unmute) return a GroupResult.
     */
    GroupResult deleteGroupMember(DeleteGroupMemberRequest deleteGroupMemberRequest) throws IMException;

    GroupResult deleteGroupMember(String groupId, List<String> userIdList) throws IMException;

    /**
     * dismissGroup, quitGroup and transferGroup return void, so failure is reported through
     * IMException.
     */
    void dismissGroup(DismissGroupRequest dismissGroupRequest) throws IMException;

    void dismissGroup(String groupId) throws IMException;

    /**
     * Group queries (info, list, member list, settings) each return a typed result object.
     */
    Group getGroupInfo(GetGroupInfoRequest getGroupInfoRequest) throws IMException;

    Group getGroupInfo(String groupId) throws IMException;

    GroupInfoList getGroupList(GetGroupListRequest getGroupListRequest) throws IMException;

    /**
     * Paging arguments are boxed Integers: pageNum and pageSize here, first and max for
     * getGroupMemberList.
     */
    GroupInfoList getGroupList(Integer pageNum, Integer pageSize) throws IMException;

    GroupMemberInfoList getGroupMemberList(GetGroupMemberListRequest getGroupMemberListRequest) throws IMException;

    GroupMemberInfoList getGroupMemberList(String groupId, Integer first, Integer max) throws IMException;

    GroupSetting getGroupSettings(GetGroupSettingsRequest getGroupSettingsRequest) throws IMException;

    GroupSetting getGroupSettings(String groupId) throws IMException;

    GroupResult inviteToJoinGroup(InviteToJoinGroupRequest inviteToJoinGroupRequest) throws IMException;

    GroupResult inviteToJoinGroup(String groupId, List<String> userList) throws IMException;

    void modifyMemberNickName(ModifyMemberNickNameRequest modifyMemberNickNameRequest) throws IMException;

    /**
     * Takes no user id, unlike the other member operations here.
     */
    void modifyMemberNickName(String groupId, String groupNickName) throws IMException;

    GroupResult muteGroupMemberList(MuteGroupMemberListRequest muteGroupMemberListRequest) throws IMException;

    GroupResult muteGroupMemberList(String groupId, List<String> userList) throws IMException;

    void quitGroup(QuitGroupRequest quitGroupRequest) throws IMException;

    void quitGroup(String groupId) throws IMException;

    void transferGroup(TransferGroupRequest transferGroupRequest) throws IMException;

    void transferGroup(String groupId, String userId) throws IMException;

    /**
     * The only unmute method; it has no request-object overload.
     */
    GroupResult unMuteGroupMemberList(String groupId, List<String> userList) throws IMException;

    /**
     * updateGroupInfo returns void, while updateGroupSettings returns the GroupSetting.
     */
    void updateGroupInfo(UpdateGroupInfoRequest updateGroupInfoRequest) throws IMException;

    void updateGroupInfo(String groupId, String groupDescription, Integer groupType) throws IMException;

    GroupSetting updateGroupSettings(UpdateGroupSettingsRequest updateGroupSettingsRequest) throws IMException;

    /**
     * Returns the GroupSetting; joinMode and inviteMode are boxed Integers, like the other
     * plain-argument numeric parameters here.
     */
    GroupSetting updateGroupSettings(String groupId, Integer joinMode, Integer inviteMode) throws IMException;
}
