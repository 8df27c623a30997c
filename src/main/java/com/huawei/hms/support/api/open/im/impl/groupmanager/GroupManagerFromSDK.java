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
import com.huawei.hms.support.api.open.im.exception.IMException;

import java.util.List;

/**
 * 群组管理接口，对应IMFullSDK/IMSDK，接口调用时分别使用IMFullSDK/IMSDK实现类方法完成接口功能。
 */
public interface GroupManagerFromSDK {
    /**
     * 申请加入群组。<br>
     *
     * @param groupId String 群组ID。
     * @throws IMException 接口调用异常时抛出。
     */
    void applyForJoinGroup(String groupId) throws IMException;

    /**
     * 创建群组。<br>
     *
     * @param creatGroupRequest CreatGroupRequest 群组创建请求，具体参数请参考{@link CreatGroupRequest}。
     * @return String 群组创建结果。
     * @throws IMException 接口调用异常时抛出。
     */
    String createGroup(CreatGroupRequest creatGroupRequest) throws IMException;

    /**
     * 创建群组。<br>
     *
     * @param groupDescription String 群组描述。
     * @param groupType Integer 群组类型。
     * @return String 群组创建结果。
     * @throws IMException 接口调用异常时抛出。
     */
    String createGroup(String groupDescription, Integer groupType) throws IMException;

    /**
     * 删除群成员。<br>
     *
     * @param deleteGroupMemberRequest DeleteGroupMemberRequest 请求参数，请参考{@link DeleteGroupMemberRequest}。
     * @return String 删除结果JSON字符串，对应 GroupResult。
     * @throws IMException 接口调用异常时抛出。
     */
    String deleteGroupMember(DeleteGroupMemberRequest deleteGroupMemberRequest) throws IMException;

    /**
     * 删除群成员。<br>
     *
     * @param groupId String 群ID。
     * @param userIdList List<String> 删除群成员的ID。
     * @return String 删除结果JSON字符串，对应 GroupResult。
     * @throws IMException 接口调用异常时抛出。
     */
    String deleteGroupMember(String groupId, List<String> userIdList) throws IMException;

    /**
     * 解散群组。<br>
     *
     * @param dismissGroupRequest DismissGroupRequest 请求参数，请参考{@link DismissGroupRequest}。
     * @throws IMException 接口调用异常时抛出。
     */
    void dismissGroup(DismissGroupRequest dismissGroupRequest) throws IMException;

    /**
     * 解散群组。<br>
     *
     * @param groupId String 群组id。
     * @throws IMException 接口调用异常时抛出。
     */
    void dismissGroup(String groupId) throws IMException;

    /**
     * 查询群组信息。<br>
     *
     * @param getGroupInfoRequest GetGroupInfoRequest 请求参数，请参考{@link GetGroupInfoRequest}。
     * @return String 群信息JSON字符串，对应 Group。
     * @throws IMException 接口调用异常时抛出。
     */
    String getGroupInfo(GetGroupInfoRequest getGroupInfoRequest) throws IMException;

    /**
     * 查询群组信息。<br>
     *
     * @param groupId String 群组id。
     * @return String 群信息JSON字符串，对应 Group。
     * @throws IMException 接口调用异常时抛出。
     */
    String getGroupInfo(String groupId) throws IMException;

    /**
     * 查询群组列表。<br>
     *
     * @param getGroupListRequest GetGroupListRequest 请求参数，请参考{@link GetGroupListRequest}。
     * @return String 群列表JSON字符串，对应 GroupInfoList。
     * @throws IMException 接口调用异常时抛出。
     */
    String getGroupList(GetGroupListRequest getGroupListRequest) throws IMException;

    /**
     * 查询群组列表。<br>
     *
     * @param pageNum Integer 查询起始位置。
     * @param pageSize Integer 最大返回记录数。
     * @return String 群列表JSON字符串，对应 GroupInfoList。
     * @throws IMException 接口调用异常时抛出。
     */
    String getGroupList(Integer pageNum, Integer pageSize) throws IMException;

    /**
     * 查询群成员列表。<br>
     *
     * @param getGroupMemberListRequest GetGroupMemberListRequest 请求参数，请参考{@link GetGroupMemberListRequest}。
     * @return String 群成员列表JSON字符串，对应 GroupMemberInfoList。
     * @throws IMException 接口调用异常时抛出。
     */
    String getGroupMemberList(GetGroupMemberListRequest getGroupMemberListRequest) throws IMException;

    /**
     * 查询群成员列表。<br>
     *
     * @param groupId String 群ID。
     * @param first Integer 查询起始位置。
     * @param max Integer 最大返回记录数。
     * @return String 群成员列表JSON字符串，对应 GroupMemberInfoList。
     * @throws IMException 接口调用异常时抛出。
     */
    String getGroupMemberList(String groupId, Integer first, Integer max) throws IMException;

    /**
     * 查询群组设置。<br>
     *
     * @param getGroupSettingsRequest GetGroupSettingsRequest 请求参数，请参考{@link GetGroupSettingsRequest}。
     * @return String 群配置JSON字符串，对应 GroupSetting。
     * @throws IMException 接口调用异常时抛出。
     */
    String getGroupSettings(GetGroupSettingsRequest getGroupSettingsRequest) throws IMException;

    /**
     * 查询群组设置。<br>
     *
     * @param groupId String 群组id。
     * @return String 群配置JSON字符串，对应 GroupSetting。
     * @throws IMException 接口调用异常时抛出。
     */
    String getGroupSettings(String groupId) throws IMException;

    /**
     * 邀请用户加入群组。<br>
     *
     * @param inviteToJoinGroupRequest InviteToJoinGroupRequest 请求参数，请参考{@link InviteToJoinGroupRequest}。
     * @return String 邀请结果JSON字符串，对应 GroupResult。
     * @throws IMException 接口调用异常时抛出。
     */
    String inviteToJoinGroup(InviteToJoinGroupRequest inviteToJoinGroupRequest) throws IMException;

    /**
     * 邀请用户加入群组。<br>
     *
     * @param groupId String 成员加入的群组ID。
     * @param userList List<String> 被邀请加入群成员账号列表。
     * @return String 邀请结果JSON字符串，对应 GroupResult。
     * @throws IMException 接口调用异常时抛出。
     */
    String inviteToJoinGroup(String groupId, List<String> userList) throws IMException;

    /**
     * 修改成员群组昵称。<br>
     *
     * @param modifyMemberNickNameRequest ModifyMemberNickNameRequest 请求参数，请参考{@link ModifyMemberNickNameRequest}。
     * @throws IMException 接口调用异常时抛出。
     */
    void modifyMemberNickName(ModifyMemberNickNameRequest modifyMemberNickNameRequest) throws IMException;

    /**
     * 修改成员群组昵称。<br>
     *
     * @param groupId String 群组ID。
     * @param groupNickName String 群组昵称。
     * @throws IMException 接口调用异常时抛出。
     */
    void modifyMemberNickName(String groupId, String groupNickName) throws IMException;

    /**
     * 禁言群成员。<br>
     *
     * @param muteGroupMemberListRequest MuteGroupMemberListRequest 请求参数，请参考{@link MuteGroupMemberListRequest}。
     * @return String 禁言结果JSON字符串，对应 GroupResult。
     * @throws IMException 接口调用异常时抛出。
     */
    String muteGroupMemberList(MuteGroupMemberListRequest muteGroupMemberListRequest) throws IMException;

    /**
     * 禁言群成员。<br>
     *
     * @param groupId String 群ID。
     * @param userList List<String> 成员账号列表。
     * @return String 禁言结果JSON字符串，对应 GroupResult。
     * @throws IMException 接口调用异常时抛出。
     */
    String muteGroupMemberList(String groupId, List<String> userList) throws IMException;

    /**
     * 退出群组。<br>
     *
     * @param quitGroupRequest QuitGroupRequest 请求参数，请参考{@link QuitGroupRequest}。
     * @throws IMException 接口调用异常时抛出。
     */
    void quitGroup(QuitGroupRequest quitGroupRequest) throws IMException;

    /**
     * 退出群组。<br>
     *
     * @param groupId String 加入的群ID。
     * @throws IMException 接口调用异常时抛出。
     */
    void quitGroup(String groupId) throws IMException;

    /**
     * 转让群组。<br>
     *
     * @param transferGroupRequest TransferGroupRequest 请求参数，请参考{@link TransferGroupRequest}。
     * @throws IMException 接口调用异常时抛出。
     */
    void transferGroup(TransferGroupRequest transferGroupRequest) throws IMException;

    /**
     * 转让群组。<br>
     *
     * @param groupId String 群ID。
     * @param userId String 新群主用户id。
     * @throws IMException 接口调用异常时抛出。
     */
    void transferGroup(String groupId, String userId) throws IMException;

    /**
     * 取消禁言群成员。<br>
     *
     * @param groupId String 群ID。
     * @param userList List<String> 成员账号列表。
     * @return String 取消禁言结果JSON字符串，对应 GroupResult。
     * @throws IMException 接口调用异常时抛出。
     */
    String unMuteGroupMemberList(String groupId, List<String> userList) throws IMException;

    /**
     * 修改群组信息。<br>
     *
     * @param updateGroupInfoRequest UpdateGroupInfoRequest 请求参数，请参考{@link UpdateGroupInfoRequest}。
     * @throws IMException 接口调用异常时抛出。
     */
    void updateGroupInfo(UpdateGroupInfoRequest updateGroupInfoRequest) throws IMException;

    /**
     * 修改群组信息。<br>
     *
     * @param groupId String 群ID。
     * @param groupDescription String 群描述。
     * @param groupType Integer 群组类型。
     * @throws IMException 接口调用异常时抛出。
     */
    void updateGroupInfo(String groupId, String groupDescription, Integer groupType) throws IMException;

    /**
     * 修改群配置信息。<br>
     *
     * @param updateGroupSettingsRequest UpdateGroupSettingsRequest 请求参数，请参考{@link UpdateGroupSettingsRequest}。
     * @return String 修改后的配置信息JSON字符串，对应 GroupSetting。
     * @throws IMException 接口调用异常时抛出。
     */
    String updateGroupSettings(UpdateGroupSettingsRequest updateGroupSettingsRequest) throws IMException;

    /**
     * 修改群配置信息。<br>
     *
     * @param groupId String 群ID。
     * @param joinMode Integer 用户申请加群设置。
     * @param inviteMode Integer 群组成员邀请用户加群设置。
     * @return String 修改后的配置信息JSON字符串，对应 GroupSetting。
     * @throws IMException 接口调用异常时抛出。
     */
    String updateGroupSettings(String groupId, Integer joinMode, Integer inviteMode) throws IMException;

}
