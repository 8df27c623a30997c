/*
 * Stand-in for the IM kit's group manager (com.huawei.hms.support.open.api.groupmanager.manager).
 */

package com.huawei.hms.support.open.api.groupmanager.manager;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.core.aidl.IMessageEntity;

import java.util.List;

/**
 * Every group call returns a Task of some IMessageEntity, and ImKitService answers each one at
 * once through call with an open.sns API of the IM library.
 */
public interface GroupManager {
    Task<? extends IMessageEntity> applyForJoinGroup(String groupId);

    Task<? extends IMessageEntity> createGroup(String groupName, Integer groupType);

    Task<? extends IMessageEntity> deleteGroupMember(String groupId, List<String> userIds);

    Task<? extends IMessageEntity> dismissGroup(String groupId);

    Task<? extends IMessageEntity> getGroupInfo(String groupId);

    Task<? extends IMessageEntity> getGroupList(Integer limit, Integer offset);

    Task<? extends IMessageEntity> getGroupMemberList(String groupId, Integer limit, Integer offset);

    Task<? extends IMessageEntity> getGroupSettings(String groupId);

    Task<? extends IMessageEntity> inviteToJoinGroup(String groupId, List<String> userList);

    Task<? extends IMessageEntity> modifyMemberNickName(String groupId, String memberNickname);

    Task<? extends IMessageEntity> muteGroupMemberList(String groupId, List<String> userList, Integer muteState);

    Task<? extends IMessageEntity> quitGroup(String groupId);

    Task<? extends IMessageEntity> transferGroup(String groupId, String newOwnerId);

    Task<? extends IMessageEntity> updateGroupInfo(String groupId, String groupName, Integer muteState);

    Task<? extends IMessageEntity> updateGroupSettings(String groupId, Integer notifyOption, Integer stick);
}
