/*
 * Stand-in for the IM kit's chat manager (com.huawei.hms.support.open.api.chatmanager.manager): each
 * call answers through a Task; pushes (connection, messages, conversations, read receipts, device
 * status) arrive through the callbacks set here.
 */

package com.huawei.hms.support.open.api.chatmanager.manager;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.open.api.chatmanager.module.entity.MessageInfo;
import com.huawei.hms.support.open.api.chatmanager.module.request.IMUploadFileReq;
import com.huawei.hms.support.open.api.common.ValueCallback;

import java.util.List;

public interface ChatManager {
    void setConnectionCallback(ValueCallback<IMessageEntity> callback);

    void setMessageCallback(ValueCallback<MessageInfo> callback);

    void setConversationCallback(ValueCallback<List<IMessageEntity>> callback);

    void setMessageReadCallback(ValueCallback<List<IMessageEntity>> callback);

    void setDeviceStatusCallback(ValueCallback<IMessageEntity> callback);

    Task<? extends IMessageEntity> login(boolean isCheckOnline);

    Task<? extends IMessageEntity> logoff();

    Task<? extends IMessageEntity> logout();

    Task<? extends IMessageEntity> getConnectionStatus();

    Task<? extends IMessageEntity> sendMessage(MessageInfo messageInfo);

    Task<? extends IMessageEntity> retractMessage(String receiverId, Integer chatType, String msgId, String msgSeq);

    Task<? extends IMessageEntity> rejectMessage(String rejectUserId);

    Task<? extends IMessageEntity> deleteMessages(String conversationId, List<String> sequences);

    Task<? extends IMessageEntity> getHistoryMessages(String conversationId, String beginSeq, String endSeq,
        int maxPageSize, int order, String queryType);

    Task<? extends IMessageEntity> getHistoryConversations(String conversationId, String conversationVersion);

    Task<? extends IMessageEntity> deleteConversations(List<String> conversationIds);

    Task<? extends IMessageEntity> setConversationDisturbFlag(String covId, String flag);

    Task<? extends IMessageEntity> sendMessageRead(String userId, String msgId);

    Task<? extends IMessageEntity> getMessageRead(String timeStamp);

    Task<? extends IMessageEntity> reportPushToken(String pushToken);

    Task<? extends IMessageEntity> getLoginDevice();

    Task<? extends IMessageEntity> kickOffDevice(List<String> deviceIds);

    Task<? extends IMessageEntity> queryFileStatus(String mediaId);

    Task<? extends IMessageEntity> transferFile(String mediaUrl, String toGroupId, String toUid, String fromGroupId);

    Task<? extends IMessageEntity> uploadFile(IMUploadFileReq request);

    Task<? extends IMessageEntity> downloadFile(String url, int photoType, String groupId, String filePath);
}
