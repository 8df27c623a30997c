/*
 * Carries out the group operations through a GroupManager obtained once from IMClientApi in the
 * constructor. Each method passes an operation label and the task returned by the matching
 * groupManager call to the inherited executeSnsTaskNew, so the groupManager call happens first,
 * while the argument is evaluated. String-returning methods return what executeSnsTaskNew yields,
 * and void methods discard it. Lombok's @SneakyThrows lets checked exceptions from that path
 * propagate even though no method declares them, and entity overloads unpack getters into the same
 * call as their raw-value twins.
 */
package com.huawei.hms.support.api.open.im.impl.groupmanager;

import com.huawei.hms.support.api.open.im.entity.sns.CreatGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.DeleteGroupMemberRequest;
import com.huawei.hms.support.api.open.im.entity.sns.DismissGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.GetGroupInfoRequest;
import com.huawei.hms.support.api.open.im.entity.sns.GetGroupListRequest;
import com.huawei.hms.support.api.open.im.entity.sns.GetGroupMemberListRequest;
import com.huawei.hms.support.api.open.im.entity.sns.GetGroupSettingsRequest;
import com.huawei.hms.support.api.open.im.entity.sns.InviteToJoinGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.ModifyMemberNickNameRequest;
import com.huawei.hms.support.api.open.im.entity.sns.MuteGroupMemberListRequest;
import com.huawei.hms.support.api.open.im.entity.sns.QuitGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.TransferGroupRequest;
import com.huawei.hms.support.api.open.im.entity.sns.UpdateGroupInfoRequest;
import com.huawei.hms.support.api.open.im.entity.sns.UpdateGroupSettingsRequest;
import com.huawei.hms.support.api.open.im.impl.BridgeForIMSDK;
import com.huawei.hms.support.open.api.common.IMClientApi;
import com.huawei.hms.support.open.api.groupmanager.manager.GroupManager;

import java.util.List;

import lombok.SneakyThrows;

/**
 * Keeps no per-call state; the only field set at construction is the GroupManager that every
 * operation uses.
 */
public class GroupManagerFromIMSDK extends BridgeForIMSDK implements GroupManagerFromSDK{

    private static final String TAG = GroupManagerFromIMSDK.class.getName();

    /**
     * Passed as the mute state by both muteGroupMemberList overloads; it matches the value the
     * full-SDK bridge sends for the same operation.
     */
    private static Integer MUTE_GROUP_MEMBER = 1 ;

    /**
     * Passed by unMuteGroupMemberList to the same groupManager.muteGroupMemberList method, so this
     * value alone separates unmuting from muting.
     */
    private static Integer UNMUTE_GROUP_MEMBER = 0 ;

    /**
     * Fetched once and reused for every call, so a manager returned by IMClientApi later is never
     * seen by this instance.
     */
    private final GroupManager groupManager ;

    public GroupManagerFromIMSDK() {
        groupManager = IMClientApi.getGroupManager();
    }

    @SneakyThrows
    @Override
    public void applyForJoinGroup(String groupId) {
        // The groupManager call is evaluated before executeSnsTaskNew runs; if it throws,
        // executeSnsTaskNew is never reached.
        executeSnsTaskNew("applyForJoinGroup", groupManager.applyForJoinGroup(groupId));

    }

    @SneakyThrows
    @Override
    public String createGroup(CreatGroupRequest request) {
        // The request must be non-null, since its getters are called to build the task.
        String groupId = executeSnsTaskNew("createGroup",
                groupManager.createGroup(request.getGroupName(), request.getGroupType()));
        return groupId ;
    }

    @SneakyThrows
    @Override
    public String createGroup(String groupName, Integer groupType) {
        // Same call as the entity overload, with the raw name and type passed straight to
        // groupManager.createGroup.
        String groupId = executeSnsTaskNew("createGroup", groupManager.createGroup(groupName, groupType));
        return groupId ;
    }

    @SneakyThrows
    @Override
    public String deleteGroupMember(DeleteGroupMemberRequest request) {
        String deleteGroupInfo = executeSnsTaskNew("deleteGroupMember",
                groupManager.deleteGroupMember(request.getGroupId(), request.getUserIds()));
        return deleteGroupInfo ;
    }

    @SneakyThrows
    @Override
    public String deleteGroupMember(String groupId, List<String> userIds) {
        // The id list is passed straight to groupManager, and the String that executeSnsTaskNew
        // yields is returned.
        String deleteGroupInfo = executeSnsTaskNew("deleteGroupMember", groupManager.deleteGroupMember(groupId, userIds));
        return deleteGroupInfo ;
    }

    @SneakyThrows
    @Override
    public void dismissGroup(DismissGroupRequest request) {
        // The label matches the method name, and the value yielded is ignored because the method
        // is void.
        executeSnsTaskNew("dismissGroup", groupManager.dismissGroup(request.getGroupId()));
    }

    @SneakyThrows
    @Override
    public void dismissGroup(String groupId) {
        executeSnsTaskNew("dismissGroup", groupManager.dismissGroup(groupId));
    }

    @SneakyThrows
    @Override
    public String getGroupInfo(GetGroupInfoRequest request) {
        String groupInfo = executeSnsTaskNew("getGroupInfo", groupManager.getGroupInfo(request.getGroupId()));
        return groupInfo ;
    }

    @SneakyThrows
    @Override
    public String getGroupInfo(String groupId) {
        String groupInfo = executeSnsTaskNew("getGroupInfo", groupManager.getGroupInfo(groupId));
        return groupInfo ;
    }

    @SneakyThrows
    @Override
    public String getGroupList(GetGroupListRequest request) {
        // limit and offset are forwarded without checks, so null or negative values reach
        // groupManager as given.
        String groupList = executeSnsTaskNew("getGroupList",
                groupManager.getGroupList(request.getLimit(), request.getOffset()));
        return groupList ;
    }

    @SneakyThrows
    @Override
    public String getGroupList(Integer limit, Integer offset) {
        String groupList = executeSnsTaskNew("getGroupList", groupManager.getGroupList(limit, offset));
        return groupList ;
    }

    @SneakyThrows
    @Override
    public String getGroupMemberList(GetGroupMemberListRequest request) {
        // Passes group id, limit and offset in that order to groupManager.getGroupMemberList.
        String groupMemberList = executeSnsTaskNew("getGroupMemberList",
                groupManager.getGroupMemberList(request.getGroupId(), request.getLimit(), request.getOffset()));
        return groupMemberList ;
    }

    @SneakyThrows
    @Override
    public String getGroupMemberList(String groupId, Integer limit, Integer offset) {
        String groupMemberList = executeSnsTaskNew("getGroupMemberList",
                groupManager.getGroupMemberList(groupId, limit, offset));
        return groupMemberList;
    }

    @SneakyThrows
    @Override
    public String getGroupSettings(GetGroupSettingsRequest request) {
        // Label and groupManager method are both "getGroupSettings", and the result is returned
        // unchanged.
        String result = executeSnsTaskNew("getGroupSettings", groupManager.getGroupSettings(request.getGroupId()));

        return result ;
    }

    @SneakyThrows
    @Override
    public String getGroupSettings(String groupId) {
        String result = executeSnsTaskNew("getGroupSettings", groupManager.getGroupSettings(groupId));

        return result ;
    }

    @SneakyThrows
    @Override
    public String inviteToJoinGroup(InviteToJoinGroupRequest request) {
        // Invitees come from getuIds() on the request entity.
        String groupResultList = executeSnsTaskNew("inviteToJoinGroup",
                groupManager.inviteToJoinGroup(request.getGroupId(), request.getuIds()));
        return groupResultList ;
    }

    @SneakyThrows
    @Override
    public String inviteToJoinGroup(String groupId, List<String> userList) {
        String groupResultList = executeSnsTaskNew("inviteToJoinGroup", groupManager.inviteToJoinGroup(groupId, userList));
        return groupResultList ;
    }

    @SneakyThrows
    @Override
    public void modifyMemberNickName(ModifyMemberNickNameRequest request) {
        // Void; a caller sees failure only as an exception passed on through @SneakyThrows.
        executeSnsTaskNew("modifyMemberNickName",
                groupManager.modifyMemberNickName(request.getGroupId(), request.getMemberNickName()));
    }

    @SneakyThrows
    @Override
    public void modifyMemberNickName(String groupId, String memberNickname) {
        executeSnsTaskNew("modifyMemberNickName", groupManager.modifyMemberNickName(groupId, memberNickname));
    }

    @SneakyThrows
    @Override
    public String muteGroupMemberList(MuteGroupMemberListRequest request) {
        // The mute state is fixed at MUTE_GROUP_MEMBER, so the entity cannot ask for an unmute.
        String muteResultList = executeSnsTaskNew("muteGroupMemberList",
                groupManager.muteGroupMemberList(request.getGroupId(), request.getUserIds(), MUTE_GROUP_MEMBER));
        return muteResultList ;
    }

    @SneakyThrows
    @Override
    public String muteGroupMemberList(String groupId, List<String> userList) {
        String muteResultList = executeSnsTaskNew("muteGroupMemberList",
                groupManager.muteGroupMemberList(groupId, userList, MUTE_GROUP_MEMBER));
        return muteResultList ;
    }

    @SneakyThrows
    @Override
    public void quitGroup(QuitGroupRequest request) {
        // Quitting takes only the group id taken from the request entity.
        executeSnsTaskNew("quitGroup", groupManager.quitGroup(request.getGroupId()));
    }

    @SneakyThrows
    @Override
    public void quitGroup(String groupId) {
        executeSnsTaskNew("quitGroup", groupManager.quitGroup(groupId));
    }

    @SneakyThrows
    @Override
    public void transferGroup(TransferGroupRequest request) {
        // New owner id is the second argument to groupManager.transferGroup.
        executeSnsTaskNew("transferGroup", groupManager.transferGroup(request.getGroupId(), request.getNewOwnerId()));
    }

    @SneakyThrows
    @Override
    public void transferGroup(String groupId, String newOwnerId) {
        executeSnsTaskNew("transferGroup", groupManager.transferGroup(groupId, newOwnerId));
    }

    @SneakyThrows
    @Override
    public String unMuteGroupMemberList(String groupId, List<String> userList) {
        // The label "unMuteGroupMemberList" differs from the groupManager method actually called;
        // it passes UNMUTE_GROUP_MEMBER (0) where muting passes 1.
        String groupResultList = executeSnsTaskNew("unMuteGroupMemberList",
                groupManager.muteGroupMemberList(groupId, userList, UNMUTE_GROUP_MEMBER));
        return groupResultList;
    }

    @SneakyThrows
    @Override
    public void updateGroupInfo(UpdateGroupInfoRequest request) {
        // Here muteState comes from the caller rather than from the class constants.
        executeSnsTaskNew("updateGroupInfo",
                groupManager.updateGroupInfo(request.getGroupId(), request.getGroupName(), request.getMuteState()));
    }

    @SneakyThrows
    @Override
    public void updateGroupInfo(String groupId, String groupName, Integer muteState) {
        executeSnsTaskNew("updateGroupInfo", groupManager.updateGroupInfo(groupId, groupName, muteState));
    }

    @SneakyThrows
    @Override
    public String updateGroupSettings(UpdateGroupSettingsRequest request) {
        // Passes notifyOption and stick in that order after the group id, and returns what
        // executeSnsTaskNew yields.
        String result = executeSnsTaskNew("updateGroupSettings",
                groupManager.updateGroupSettings(request.getGroupId(), request.getNotifyOption(), request.getStick()));
        return result;
    }

    @SneakyThrows
    @Override
    public String updateGroupSettings(String groupId, Integer notifyOption, Integer stick) {
        String result = executeSnsTaskNew("updateGroupSettings",
                groupManager.updateGroupSettings(groupId, notifyOption, stick));
        return result;
    }
}
