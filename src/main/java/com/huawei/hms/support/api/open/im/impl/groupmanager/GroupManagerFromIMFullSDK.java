/*
 * Exposes group management as remote calls: each operation builds a SimpleRequest carrying an
 * "open.sns.*" API name, the module name, this app's package name and named parameters, then hands
 * it to the inherited doRequest together with a fresh SimpleResponse. Every operation except
 * unMuteGroupMemberList has two overloads, one unpacking a request entity and one taking raw
 * values, and both overloads send the same API name and parameter keys. Most String-returning
 * operations pass doRequest a result key and return what it yields; getGroupMemberList passes
 * none, and void operations discard the outcome. moduleName and packageName are fixed at
 * construction and shared by every request, and any IMException from doRequest reaches the caller
 * unchanged.
 */
package com.huawei.hms.support.api.open.im.impl.groupmanager;

import android.content.Context;
import android.text.TextUtils;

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
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.SimpleRequest;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.SimpleResponse;
import com.huawei.hms.support.api.open.im.impl.BridgeForIMFullSDK;

import java.util.List;

/**
 * Request-building side of GroupManagerFromSDK: it holds no per-call state, so each call builds
 * and sends its own request and response pair.
 */
public class GroupManagerFromIMFullSDK extends BridgeForIMFullSDK implements GroupManagerFromSDK{

    private static final String TAG = GroupManagerFromIMFullSDK.class.getName();

    /**
     * Left null when the constructor gets a null or empty module name, and that null is then
     * passed to moduleName() on every request built here.
     */
    private String moduleName ;

    /**
     * Sent as "muteState" by unMuteGroupMemberList, which uses the same API name as muting, so
     * this value alone marks the call as an unmute.
     */
    private static Integer UNMUTE_GROUP_MEMBER = 0 ;

    /**
     * Sent as "muteState" by both muteGroupMemberList overloads, so those callers cannot choose
     * the state themselves.
     */
    private static Integer MUTE_GROUP_MEMBER = 1 ;


    private final Context context ;
    /**
     * Read once from the context and attached to every request, so all calls go out under the
     * package of the context given at construction.
     */
    private final String packageName ;

    /**
     * The context must be non-null because getPackageName() is called on it at once; the module
     * name is only stored when TextUtils.isEmpty reports it non-empty, so passing "" gives the
     * same result as passing null.
     */
    public GroupManagerFromIMFullSDK(Context context, String moduleName) {
        this.context = context;
        this.packageName = context.getPackageName();
        // Guards against storing an empty string: with moduleName "" the field keeps its default
        // null instead.
        if(!TextUtils.isEmpty(moduleName)){
            this.moduleName = moduleName ;
        }
    }

    @Override
    public void applyForJoinGroup(String groupId) throws IMException {
        SimpleRequest request = new SimpleRequest.Builder()
                .apiName("open.sns.applyForJoinGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupID", groupId)
                .build();

        // A new response object per call keeps results of concurrent or successive calls apart,
        // since none is shared through a field.
        SimpleResponse response = new SimpleResponse();

        // The two-argument doRequest is used with no result key, and its return value is ignored
        // because the method returns nothing.
        doRequest(request, response);
    }

    @Override
    public String createGroup(CreatGroupRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.createGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupName", request.getGroupName())
                .parameter("groupType", request.getGroupType());
        SimpleResponse response = new SimpleResponse() ;

        // The third argument "groupId" is the key handed to doRequest, and the String it yields is
        // returned as the new group's id.
        String groupId = doRequest(builder.build(), response, "groupId");

        return groupId ;
    }

    @Override
    public String createGroup(String groupName, Integer groupType) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.createGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupName", groupName)
                .parameter("groupType", groupType);
        SimpleResponse response = new SimpleResponse() ;

        String groupId = doRequest(builder.build(), response, "groupId");

        return groupId ;
    }

    @Override
    public String deleteGroupMember(DeleteGroupMemberRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.deleteGroupMember")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId())
                .parameter("userIds", request.getUserIds());
        SimpleResponse response = new SimpleResponse() ;

        String deleteMembers = doRequest(builder.build(), response, "groupResult");

        return deleteMembers ;
    }

    @Override
    public String deleteGroupMember(String groupId, List<String> userIds) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.deleteGroupMember")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId)
                .parameter("userIds", userIds);
        SimpleResponse response = new SimpleResponse() ;

        String deleteMembers = doRequest(builder.build(), response, "groupResult");

        return deleteMembers ;
    }

    @Override
    public void dismissGroup(DismissGroupRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.dismissGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId());
        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);

    }

    @Override
    public void dismissGroup(String groupId) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.dismissGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId);
        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);
    }

    @Override
    public String getGroupInfo(GetGroupInfoRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.getGroupInfo")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId());
        SimpleResponse response = new SimpleResponse() ;

        String groupInfos = doRequest(builder.build(), response, "group");

        return groupInfos;
    }

    @Override
    public String getGroupInfo(String groupId) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.getGroupInfo")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId);
        SimpleResponse response = new SimpleResponse() ;

        String groupInfos = doRequest(builder.build(), response, "group");

        return groupInfos;
    }

    @Override
    public String getGroupList(GetGroupListRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.getGroupList")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("limit", request.getLimit())
                .parameter("offset", request.getOffset());
        SimpleResponse response = new SimpleResponse() ;

        String groups = doRequest(builder.build(), response, "groupInfoList");

        return groups ;
    }

    @Override
    public String getGroupList(Integer limit, Integer offset) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.getGroupList")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("limit", limit)
                .parameter("offset", offset);
        SimpleResponse response = new SimpleResponse() ;

        String groups = doRequest(builder.build(), response, "groupInfoList");

        return groups ;
    }

    @Override
    public String getGroupMemberList(GetGroupMemberListRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.getGroupMemberList")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId())
                .parameter("limit", request.getLimit())
                .parameter("offset", request.getOffset());
        SimpleResponse response = new SimpleResponse() ;

        String groupMemberList = doRequest(builder.build(), response);

        return groupMemberList ;
    }

    @Override
    public String getGroupMemberList(String groupId, Integer limit, Integer offset) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.getGroupMemberList")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId)
                .parameter("limit", limit)
                .parameter("offset", offset);
        SimpleResponse response = new SimpleResponse() ;

        String groupMemberList = doRequest(builder.build(), response);

        return groupMemberList ;
    }

    @Override
    public String getGroupSettings(GetGroupSettingsRequest request) throws IMException {

        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.getGroupSetting")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId());
        SimpleResponse response = new SimpleResponse() ;

        String groupSetting = doRequest(builder.build(), response, "groupSetting");

        return groupSetting ;
    }

    @Override
    public String getGroupSettings(String groupId) throws IMException {

        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.getGroupSetting")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId);
        SimpleResponse response = new SimpleResponse() ;

        String groupSetting = doRequest(builder.build(), response, "groupSetting");

        return groupSetting ;
    }

    @Override
    public String inviteToJoinGroup(InviteToJoinGroupRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.inviteToJoinGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupID", request.getGroupId())
                .parameter("userList", request.getuIds());
        SimpleResponse response = new SimpleResponse() ;

        String results = doRequest(builder.build(), response, "groupResult");

        return results ;
    }

    @Override
    public String inviteToJoinGroup(String groupId, List<String> userList) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.inviteToJoinGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupID", groupId)
                .parameter("userList", userList);
        SimpleResponse response = new SimpleResponse() ;

        String results = doRequest(builder.build(), response, "groupResult");

        return results ;
    }

    @Override
    public void modifyMemberNickName(ModifyMemberNickNameRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.modifyMbNickname")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId())
                .parameter("memberNickname", request.getMemberNickName());

        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);
    }

    @Override
    public void modifyMemberNickName(String groupId, String memberNickname) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.modifyMbNickname")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId)
                .parameter("memberNickname", memberNickname);

        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);
    }

    @Override
    public String muteGroupMemberList(MuteGroupMemberListRequest request) throws IMException {

        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.muteGroupMemberList")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId())
                .parameter("userList", request.getUserIds())
                .parameter("muteState", MUTE_GROUP_MEMBER);

        SimpleResponse response = new SimpleResponse() ;
        String muteResults = doRequest(builder.build(), response, "groupResult");

        return muteResults ;
    }

    @Override
    public String muteGroupMemberList(String groupId, List<String> userList) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.muteGroupMemberList")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId)
                .parameter("userList", userList)
                .parameter("muteState", MUTE_GROUP_MEMBER);
        SimpleResponse response = new SimpleResponse() ;
        String muteResults = doRequest(builder.build(), response, "groupResult");

        return muteResults ;
    }

    @Override
    public void quitGroup(QuitGroupRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.quitGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId());
        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);
    }

    @Override
    public void quitGroup(String groupId) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.quitGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId);
        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);
    }

    @Override
    public void transferGroup(TransferGroupRequest request) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.transferGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupID", request.getGroupId())
                .parameter("newOwnerID", request.getNewOwnerId());
        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);
    }

    @Override
    public void transferGroup(String groupId, String newOwnerId) throws IMException {
        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.transferGroup")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupID", groupId)
                .parameter("newOwnerID", newOwnerId);
        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);
    }

    @Override
    public String unMuteGroupMemberList(String groupId, List<String> userList) throws IMException {

        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.muteGroupMemberList")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId)
                .parameter("userList", userList)
                .parameter("muteState", UNMUTE_GROUP_MEMBER);

        SimpleResponse response = new SimpleResponse() ;

        String muteGroupMemberList = doRequest(builder.build(), response,"groupResult");

        return muteGroupMemberList ;
    }

    @Override
    public void updateGroupInfo(UpdateGroupInfoRequest request) throws IMException {

        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.updateGroupInfo")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId())
                .parameter("groupName", request.getGroupName())
                .parameter("muteState", request.getMuteState());

        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);
    }

    @Override
    public void updateGroupInfo(String groupId, String groupName, Integer muteState) throws IMException {

        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.updateGroupInfo")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId)
                .parameter("groupName", groupName)
                .parameter("muteState", muteState);

        SimpleResponse response = new SimpleResponse() ;

        doRequest(builder.build(), response);
    }

    @Override
    public String updateGroupSettings(UpdateGroupSettingsRequest request) throws IMException {

        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.updateGroupSettings")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", request.getGroupId())
                .parameter("notifyOption", request.getNotifyOption())
                .parameter("stick", request.getStick());

        SimpleResponse response = new SimpleResponse() ;

        String updateResult = doRequest(builder.build(), response, "groupSetting");

        return updateResult ;
    }

    @Override
    public String updateGroupSettings(String groupId, Integer notifyOption, Integer stick) throws IMException {

        SimpleRequest.Builder builder = new SimpleRequest.Builder()
                .apiName("open.sns.updateGroupSettings")
                .moduleName(moduleName)
                .packageName(this.packageName)
                .parameter("groupId", groupId)
                .parameter("notifyOption", notifyOption)
                .parameter("stick", stick);

        SimpleResponse response = new SimpleResponse() ;

        String updateResult = doRequest(builder.build(), response, "groupSetting");

        return updateResult ;
    }
}
