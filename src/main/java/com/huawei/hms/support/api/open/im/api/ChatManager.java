/*
 * Contract for the open IM client's chat work: connection state, conversation and message history,
 * sending, rejecting, retracting and deleting messages, read receipts, logged-in devices, file
 * transfer and push tokens. Many operations come as two overloads, one taking plain arguments and
 * one taking a request object. Results come back as a return value (getConnectionStatus,
 * queryFileStatus), through a per-call Listener or Callback, or through a long-lived callback
 * registered by a set...Callback method. Most methods declare IMException; deleteConversations,
 * rejectMessage, transferFile, logout and the setters do not.
 */
package com.huawei.hms.support.api.open.im.api;

import com.huawei.hms.support.api.open.im.entity.im.callback.Callback;
import com.huawei.hms.support.api.open.im.entity.im.callback.CovListCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.DownloadCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.Listener;
import com.huawei.hms.support.api.open.im.entity.im.callback.ReadMessageCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.UploadCallback;
import com.huawei.hms.support.api.open.im.entity.im.common.IMError;
import com.huawei.hms.support.api.open.im.entity.im.common.IMVoid;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.req.DeleteConversationsRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.DeleteMessagesRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.DownloadFileParam;
import com.huawei.hms.support.api.open.im.entity.im.req.GetHistoryConversationsRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.GetMessageReadRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.HistoryMessageParam;
import com.huawei.hms.support.api.open.im.entity.im.req.KickOffDeviceRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.QueryFileStatusRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.RejectMessageRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.ReportPushTokenRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.RetractParam;
import com.huawei.hms.support.api.open.im.entity.im.req.SendMessageReadRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.SetConversationDistrubFlagRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.TransferFileParam;
import com.huawei.hms.support.api.open.im.entity.im.rsp.ConnectionStatus;
import com.huawei.hms.support.api.open.im.entity.im.rsp.DeviceStatusNotify;
import com.huawei.hms.support.api.open.im.entity.im.rsp.LoginDeviceRsp;
import com.huawei.hms.support.api.open.im.entity.im.rsp.RetractMessageResp;
import com.huawei.hms.support.api.open.im.entity.im.rsp.TransferFileResponse;
import com.huawei.hms.support.api.open.im.exception.IMException;

import java.util.List;

/**
 * Chat jobs of the open IM client: connection, messages, conversations, read receipts, devices and files.
 */
public interface ChatManager {
    ConnectionStatus getConnectionStatus() throws IMException;

    /**
     * The callback is typed ConnectionStatus, the same type getConnectionStatus returns directly.
     */
    void setConnectionCallback(Callback<ConnectionStatus> connectionCallback);

    /**
     * Takes no callback; the interface's only CovListCallback is the one registered by
     * setHistoryConversationCallback.
     */
    void getHistoryConversations(String conversationStartTime, String conversationId) throws IMException;

    void getHistoryConversations(GetHistoryConversationsRequest request) throws IMException;

    void setHistoryConversationCallback(CovListCallback conversationHandler);

    void deleteConversations(List<String> conversaionId, Listener<IMVoid> callback);

    void deleteConversations(DeleteConversationsRequest request, Listener<IMVoid> callback);

    /**
     * Its Callback is typed Integer, unlike the MessageItem callback set by setMessageCallback.
     */
    void getHistoryMessages(HistoryMessageParam param, Callback<Integer> callback) throws IMException;

    void setMessageCallback(Callback<MessageItem> messageCallback);

    /**
     * Returns void and takes no listener; the MessageItem type is also what setMessageCallback
     * delivers and what uploadFile takes.
     */
    void sendMessage(MessageItem item) throws IMException;

    void rejectMessage(RejectMessageRequest request, Listener<IMVoid> callback);

    /**
     * Takes the message ids as one String, unlike deleteMessages, which takes a List.
     */
    void rejectMessage(String messageIdList, Listener<IMVoid> callback);

    /**
     * Reports through a Listener typed RetractMessageResp and also declares IMException.
     */
    void retractMessage(RetractParam param, Listener<RetractMessageResp> listener) throws IMException;

    /**
     * The Listener receives LoginDeviceRsp; kickOffDevice takes device ids either as a
     * List<String> or inside a KickOffDeviceRequest.
     */
    void getLoginDevice(Listener<LoginDeviceRsp> callback) throws IMException;

    void setDeviceStatusCallback(Callback<DeviceStatusNotify> deviceStatusCallback);

    void kickOffDevice(List<String> deviceIds) throws IMException;

    void kickOffDevice(KickOffDeviceRequest request) throws IMException;

    /**
     * Returns the file status as an int directly rather than through a callback.
     */
    int queryFileStatus(String fdId) throws IMException;

    int queryFileStatus(QueryFileStatusRequest request) throws IMException;

    /**
     * Unlike uploadFile and downloadFile, it declares no IMException and reports through a
     * Listener typed TransferFileResponse.
     */
    void transferFile(TransferFileParam param, Listener<TransferFileResponse> listener);

    void uploadFile(MessageItem item, UploadCallback callback) throws IMException;

    void downloadFile(DownloadFileParam param, DownloadCallback callback) throws IMException;

    void login() throws IMException;

    void logoff() throws IMException;

    void logout();

    void setConversationDistrubFlag(String disturbFlag, String conversationId, Listener<IMVoid> listener) throws IMException;

    void setConversationDistrubFlag(SetConversationDistrubFlagRequest request, Listener<IMVoid> listener) throws IMException;

    /**
     * Both overloads report through a Callback typed IMError rather than a Listener.
     */
    void reportPushToken(String pushToken, Callback<IMError> callback) throws IMException;

    void reportPushToken(ReportPushTokenRequest request, Callback<IMError> callback) throws IMException;

    void deleteMessages(String conversationId, List<String> messageIds, Listener<IMVoid> callback) throws IMException;

    void deleteMessages(DeleteMessagesRequest request, Listener<IMVoid> callback) throws IMException;

    void sendMessageRead(String conversationId, String messageId, Listener<IMVoid> listener) throws IMException;

    void sendMessageRead(SendMessageReadRequest request, Listener<IMVoid> listener) throws IMException;

    /**
     * Takes a per-call Callback<IMError>; setMessageReadCallback registers a separate
     * ReadMessageCallback.
     */
    void getMessageRead(String messageId, Callback<IMError> callback) throws IMException;

    void getMessageRead(GetMessageReadRequest request, Callback<IMError> callback) throws IMException;

    void setMessageReadCallback(ReadMessageCallback messageReadCallback);
}
