/*
 * Forwards each group-management call to a delegate behind GroupManagerFromSDK and adapts its
 * string results to the GroupManager contract. The delegate is chosen once in build(), from the
 * result of APIUtil.useImKit for the stored context, so the required order is constructor,
 * optional moduleName, then build, and only then any operation. Methods that return data turn the
 * delegate's JSON string into an entity with Converter.convertStrToJsonBean. Void methods just
 * forward, and any IMException from the delegate reaches the caller unchanged.
 */
package com.huawei.hms.support.api.open.im.impl.groupmanager;

import android.content.Context;

import com.huawei.hms.support.api.open.im.api.GroupManager;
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
import com.huawei.hms.support.api.open.im.impl.Converter;
import com.huawei.hms.support.api.open.im.impl.innerentity.GroupIdBean;
import com.huawei.hms.support.api.open.im.util.APIUtil;

import java.util.List;

/**
 * Holds no group data of its own; each call goes to the delegate chosen in build().
 */
public class GroupManagerImpl implements GroupManager {
    /**
     * Kept only so build() can choose the delegate and pass the context to the
     * GroupManagerFromIMFullSDK constructor.
     */
    private final Context context;
    /**
     * Read only inside build() and given only to GroupManagerFromIMFullSDK. Changing it after
     * build() does not affect the delegate already created.
     */
    private String moduleName;
    /**
     * Stays null until build() runs. Calling any operation before that throws a
     * NullPointerException when this field is dereferenced.
     */
    private GroupManagerFromSDK groupManagerFromSDK;

    /**
     * Only stores the context. The object cannot be used until build() is called.
     */
    public GroupManagerImpl(Context context) {
        this.context = context;
    }

    /**
     * Returns this so that moduleName(...) and build() can be chained. It must be called before
     * build() to have any effect.
     */
    public GroupManagerImpl moduleName(String moduleName) {
        this.moduleName = moduleName;
        return this;
    }

    /**
     * Pure pass-through to the delegate, which must already have been set by build().
     */
    @Override
    public void applyForJoinGroup(String groupId) throws IMException {
        groupManagerFromSDK.applyForJoinGroup(groupId);
    }

    /**
     * Calling build() again replaces the delegate with a new instance, using the context and the
     * moduleName current at that moment.
     */
    public GroupManagerImpl build() {
        groupManagerFromSDK = APIUtil.useImKit(context) ? new GroupManagerFromIMSDK() : new GroupManagerFromIMFullSDK(context, moduleName);
        return this;
    }

    /**
     * The delegate's string is returned as is unless the delegate is a GroupManagerFromIMSDK, in
     * which case it is read as JSON.
     */
    @Override
    public String createGroup(CreatGroupRequest creatGroupRequest) throws IMException {
        String groupId = groupManagerFromSDK.createGroup(creatGroupRequest);
        // The instanceof test is what tells the two delegates apart after build(). For example, if
        // the string parses to a GroupIdBean whose getGroupId() gives "g1", the caller receives
        // "g1" rather than the whole JSON text.
        if (groupManagerFromSDK instanceof GroupManagerFromIMSDK) {
            GroupIdBean groupIdBean = Converter.convertStrToJsonBean(groupId, GroupIdBean.class);
            // If the conversion yields no bean, the method returns null instead of failing with a
            // NullPointerException.
            groupId = groupIdBean == null ? null : groupIdBean.getGroupId();
        }
        return groupId;
    }

    /**
     * Same unwrapping as the request-object overload, so both overloads return a bare group id
     * from either delegate.
     */
    @Override
    public String createGroup(String groupDescription, Integer groupType) throws IMException {
        String groupId = groupManagerFromSDK.createGroup(groupDescription, groupType);
        if (groupManagerFromSDK instanceof GroupManagerFromIMSDK) {
            GroupIdBean groupIdBean = Converter.convertStrToJsonBean(groupId, GroupIdBean.class);
            groupId = groupIdBean == null ? null : groupIdBean.getGroupId();
        }
        return groupId;
    }

    /**
     * Every method that returns an entity follows this pattern: it passes the arguments through
     * unchanged and parses the delegate's JSON string into the target class.
     */
    @Override
    public GroupResult deleteGroupMember(DeleteGroupMemberRequest deleteGroupMemberRequest) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.deleteGroupMember(deleteGroupMemberRequest), GroupResult.class);
    }

    @Override
    public GroupResult deleteGroupMember(String groupId, List<String> userIdList) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.deleteGroupMember(groupId, userIdList), GroupResult.class);
    }

    /**
     * Void operations have no result to convert, so any failure is reported only through
     * IMException.
     */
    @Override
    public void dismissGroup(DismissGroupRequest dismissGroupRequest) throws IMException {
        groupManagerFromSDK.dismissGroup(dismissGroupRequest);
    }

    @Override
    public void dismissGroup(String groupId) throws IMException {
        groupManagerFromSDK.dismissGroup(groupId);
    }

    /**
     * Parses the delegate's JSON group description into a Group.
     */
    @Override
    public Group getGroupInfo(GetGroupInfoRequest getGroupInfoRequest) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.getGroupInfo(getGroupInfoRequest), Group.class);
    }

    @Override
    public Group getGroupInfo(String groupId) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.getGroupInfo(groupId), Group.class);
    }

    @Override
    public GroupInfoList getGroupList(GetGroupListRequest getGroupListRequest) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.getGroupList(getGroupListRequest), GroupInfoList.class);
    }

    /**
     * pageNum and pageSize are forwarded unchecked. Range rules, if there are any, are left to the
     * delegate.
     */
    @Override
    public GroupInfoList getGroupList(Integer pageNum, Integer pageSize) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.getGroupList(pageNum, pageSize), GroupInfoList.class);
    }

    @Override
    public GroupMemberInfoList getGroupMemberList(GetGroupMemberListRequest getGroupMemberListRequest) throws IMException {
        return Converter.convertStrToJsonBean(
            groupManagerFromSDK.getGroupMemberList(getGroupMemberListRequest), GroupMemberInfoList.class);
    }

    /**
     * first and max are passed through unchanged to the delegate, which applies the paging.
     */
    @Override
    public GroupMemberInfoList getGroupMemberList(String groupId, Integer first, Integer max) throws IMException {
        return Converter.convertStrToJsonBean(
            groupManagerFromSDK.getGroupMemberList(groupId, first, max), GroupMemberInfoList.class);
    }

    @Override
    public GroupSetting getGroupSettings(GetGroupSettingsRequest getGroupSettingsRequest) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.getGroupSettings(getGroupSettingsRequest), GroupSetting.class);
    }

    /**
     * Returns whatever Converter produces for the delegate's settings string.
     */
    @Override
    public GroupSetting getGroupSettings(String groupId) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.getGroupSettings(groupId), GroupSetting.class);
    }

    @Override
    public GroupResult inviteToJoinGroup(InviteToJoinGroupRequest inviteToJoinGroupRequest) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.inviteToJoinGroup(inviteToJoinGroupRequest), GroupResult.class);
    }

    /**
     * The result is a GroupResult parsed from the delegate's string.
     */
    @Override
    public GroupResult inviteToJoinGroup(String groupId, List<String> userList) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.inviteToJoinGroup(groupId, userList), GroupResult.class);
    }

    @Override
    public void modifyMemberNickName(ModifyMemberNickNameRequest modifyMemberNickNameRequest) throws IMException {
        groupManagerFromSDK.modifyMemberNickName(modifyMemberNickNameRequest);
    }

    @Override
    public void modifyMemberNickName(String groupId, String groupNickName) throws IMException {
        groupManagerFromSDK.modifyMemberNickName(groupId, groupNickName);
    }

    /**
     * The request object reaches the delegate as given; this class does no validation.
     */
    @Override
    public GroupResult muteGroupMemberList(MuteGroupMemberListRequest muteGroupMemberListRequest) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.muteGroupMemberList(muteGroupMemberListRequest), GroupResult.class);
    }

    @Override
    public GroupResult muteGroupMemberList(String groupId, List<String> userList) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.muteGroupMemberList(groupId, userList), GroupResult.class);
    }

    @Override
    public void quitGroup(QuitGroupRequest quitGroupRequest) throws IMException {
        groupManagerFromSDK.quitGroup(quitGroupRequest);
    }

    @Override
    public void quitGroup(String groupId) throws IMException {
        groupManagerFromSDK.quitGroup(groupId);
    }

    @Override
    public void transferGroup(TransferGroupRequest transferGroupRequest) throws IMException {
        groupManagerFromSDK.transferGroup(transferGroupRequest);
    }

    /**
     * The new owner's id is forwarded directly. Whether the transfer succeeds is reported only by
     * the delegate.
     */
    @Override
    public void transferGroup(String groupId, String userId) throws IMException {
        groupManagerFromSDK.transferGroup(groupId, userId);
    }

    /**
     * Mirrors muteGroupMemberList but has only the groupId and userList form; GroupManagerFromSDK
     * declares no request-object overload for it.
     */
    @Override
    public GroupResult unMuteGroupMemberList(String groupId, List<String> userList) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.unMuteGroupMemberList(groupId, userList), GroupResult.class);
    }

    @Override
    public void updateGroupInfo(UpdateGroupInfoRequest updateGroupInfoRequest) throws IMException {
        groupManagerFromSDK.updateGroupInfo(updateGroupInfoRequest);
    }

    /**
     * groupDescription and groupType are forwarded as given, including null values.
     */
    @Override
    public void updateGroupInfo(String groupId, String groupDescription, Integer groupType) throws IMException {
        groupManagerFromSDK.updateGroupInfo(groupId, groupDescription, groupType);
    }

    /**
     * Returns the settings parsed from the delegate's string, which reflects the state after the
     * update.
     */
    @Override
    public GroupSetting updateGroupSettings(UpdateGroupSettingsRequest updateGroupSettingsRequest) throws IMException {
        return Converter.convertStrToJsonBean(
            groupManagerFromSDK.updateGroupSettings(updateGroupSettingsRequest), GroupSetting.class);
    }

    /**
     * joinMode and inviteMode are passed through without interpretation. Their allowed values are
     * handled by the delegate.
     */
    @Override
    public GroupSetting updateGroupSettings(String groupId, Integer joinMode, Integer inviteMode) throws IMException {
        return Converter.convertStrToJsonBean(groupManagerFromSDK.updateGroupSettings(groupId, joinMode, inviteMode), GroupSetting.class);
    }
}
