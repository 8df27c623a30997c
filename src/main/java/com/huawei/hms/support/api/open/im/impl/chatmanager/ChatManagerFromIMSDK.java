/*
 * Adapts the SDK's chat interface onto the IM kit's ChatManager. Each call starts a kit task and
 * either hands it, with an operation name, to the inherited executeImTaskNew or
 * executeImTaskWithCallbackNew, or attaches success and failure listeners to it directly. The
 * setter methods register lambdas on the kit; these convert each delivered entity into the SDK's
 * bean before calling the caller's callback. The one ChatManager taken at construction is shared
 * by every method. uploadFile fills in the caller's message item in place before reporting it.
 */
package com.huawei.hms.support.api.open.im.impl.chatmanager;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.entity.im.callback.Callback;
import com.huawei.hms.support.api.open.im.entity.im.callback.CovListCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.DownloadCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.Listener;
import com.huawei.hms.support.api.open.im.entity.im.callback.ReadMessageCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.UploadCallback;
import com.huawei.hms.support.api.open.im.entity.im.common.IMError;
import com.huawei.hms.support.api.open.im.entity.im.common.IMVoid;
import com.huawei.hms.support.api.open.im.entity.im.message.BaseFileMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.VideoMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.req.DeleteConversationsRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.DeleteMessagesRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.DownloadFileParam;
import com.huawei.hms.support.api.open.im.entity.im.req.GetHistoryConversationsRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.GetMessageReadRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.HistoryMessageParam;
import com.huawei.hms.support.api.open.im.entity.im.req.KickOffDeviceRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.LoginRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.QueryFileStatusRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.RejectMessageRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.ReportPushTokenRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.RetractParam;
import com.huawei.hms.support.api.open.im.entity.im.req.SendMessageReadRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.SetConversationDistrubFlagRequest;
import com.huawei.hms.support.api.open.im.entity.im.req.TransferFileParam;
import com.huawei.hms.support.api.open.im.entity.im.rsp.ConnectionStatus;
import com.huawei.hms.support.api.open.im.entity.im.rsp.Conversation;
import com.huawei.hms.support.api.open.im.entity.im.rsp.DeviceStatusNotify;
import com.huawei.hms.support.api.open.im.entity.im.rsp.LoginDeviceRsp;
import com.huawei.hms.support.api.open.im.entity.im.rsp.ReadMessage;
import com.huawei.hms.support.api.open.im.entity.im.rsp.RetractMessageResp;
import com.huawei.hms.support.api.open.im.entity.im.rsp.TransferFileResponse;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.BridgeForIMSDK;
import com.huawei.hms.support.api.open.im.impl.Converter;
import com.huawei.hms.support.api.open.im.impl.innerentity.UploadFileResp;
import com.huawei.hms.support.api.open.im.util.DownloadFileHelper;
import com.huawei.hms.support.api.open.im.util.MessageTransform;
import com.huawei.hms.support.open.api.chatmanager.manager.ChatManager;
import com.huawei.hms.support.open.api.chatmanager.module.entity.FileMessageInfo;
import com.huawei.hms.support.open.api.chatmanager.module.request.IMUploadFileReq;
import com.huawei.hms.support.open.api.chatmanager.module.response.IMDownloadFileResp;
import com.huawei.hms.support.open.api.common.IMClientApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

/**
 * Runs the chat operations through the chat manager of the HMS app's IM kit. Results arrive as
 * entities and are converted into the beans of this SDK; request-object overloads use the plain ones.
 */
public class ChatManagerFromIMSDK extends BridgeForIMSDK implements ChatManagerFromSDK {
    /**
     * Obtained once in the constructor and used by every operation, so all calls from one instance
     * go to the same kit manager.
     */
    private final ChatManager chatManager;

    public ChatManagerFromIMSDK() {
        chatManager = IMClientApi.getChatManager();
    }

    @Override
    public String getConnectionStatus() throws IMException {
        // Returns the string that executeImTaskNew gives back for the kit's status task; any
        // IMException it raises passes straight to the caller.
        return executeImTaskNew("getConnectionStatus", chatManager.getConnectionStatus());
    }

    @Override
    public void setConnectionCallback(Callback<ConnectionStatus> connectionCallback) {
        // Each status the kit reports is converted to a ConnectionStatus bean at delivery time,
        // and the result is passed on without a null check.
        chatManager.setConnectionCallback(
            status -> connectionCallback.onResult(Converter.convertMessageEntityToJsonBean(status, ConnectionStatus.class)));
    }

    @Override
    public void getHistoryConversations(String conversationStartTime, String conversationId) throws IMException {
        // The kit takes the conversation id first and the start time second, the reverse of this
        // method's parameters. The task's result is dropped here; within this class, conversation
        // lists reach callers through the handler set by setHistoryConversationCallback.
        executeImTaskNew("getHistoryConversations", chatManager.getHistoryConversations(conversationId, conversationStartTime));
    }

    @Override
    public void getHistoryConversations(GetHistoryConversationsRequest request) throws IMException {
        // The request's conversation version is what is passed as the start time.
        getHistoryConversations(request.getConversationVersion(), request.getConversationId());
    }

    @Override
    public void setHistoryConversationCallback(CovListCallback conversationHandler) {
        chatManager.setConversationCallback(list -> {
            // Converted in one pass. The loop below pairs bean i with entity i, so this list must
            // keep the input order and be no longer than the input.
            List<Conversation> conversations = Converter.convertMessageEntitiesToJsonBeans(list, Conversation.class);
            for (int i = 0; i < conversations.size(); i++) {
                // The nested last message is read from the raw entity, turned into a MessageItem
                // through MessageTransform and then set on the matching bean.
                FileMessageInfo message = lastMessage(list.get(i));
                // Skipped when the bean is null or the conversation has no readable last message;
                // such entries keep whatever message the bulk conversion left on them.
                if (conversations.get(i) != null && message != null) {
                    conversations.get(i).setMessage(MessageTransform.transformMessageInfo(message));
                }
            }
            // onFinished follows every delivered batch, right after the list is handed over, even
            // when the list is empty.
            conversationHandler.onReceiveCovList(conversations);
            conversationHandler.onFinished();
        });
    }

    /** A conversation's last message as the kit carries it, read into the entity that holds every type's fields. */
    private static FileMessageInfo lastMessage(IMessageEntity conversation) {
        try {
            // Serializes the whole entity to JSON text and picks its message object. optJSONObject
            // gives null when the key is absent or does not hold an object, and then this method
            // returns null.
            JSONObject message = new JSONObject(Converter.convertMessageEntityToApiStr(conversation)).optJSONObject("message");
            return message == null ? null : Converter.convertStrToMessageEntity(message.toString(), FileMessageInfo.class);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void deleteConversations(List<String> conversationIds, Listener<IMVoid> callback) {
        // The id list goes to the kit unchanged. The outcome reaches the callback as IMVoid
        // through executeImTaskWithCallbackNew.
        executeImTaskWithCallbackNew("deleteConversations", chatManager.deleteConversations(conversationIds), callback);
    }

    @Override
    public void deleteConversations(DeleteConversationsRequest request, Listener<IMVoid> callback) {
        deleteConversations(request.getConversationIds(), callback);
    }

    @Override
    public void getHistoryMessages(HistoryMessageParam param, Callback<Integer> callback) throws IMException {
        executeImTaskNew("getHistoryMessages", chatManager.getHistoryMessages(param.getConversationId(),
            param.getBeginSeq(), param.getEndSeq(), param.getMaxPageSize(), param.getOrder(), param.getQueryType()));
        // Runs only after executeImTaskNew returns normally, and always with the fixed value 0. If
        // that call throws, the IMException propagates and the callback is never called.
        callback.onResult(0);
    }

    @Override
    public void setMessageCallback(Callback<MessageItem> messageCallback) {
        // Each MessageInfo from the kit is turned into the SDK's MessageItem before the caller
        // sees it.
        chatManager.setMessageCallback(info -> messageCallback.onResult(MessageTransform.transformMessageInfo(info)));
    }

    @Override
    public void sendMessage(MessageItem item) throws IMException {
        // A null item is rejected with INVALID_PARAM before any transform or kit call runs.
        if (item == null) {
            throw new IMException(ErrorCode.INVALID_PARAM);
        }
        executeImTaskNew("sendMessage", chatManager.sendMessage(MessageTransform.transformMessageItem(item)));
    }

    @Override
    public void rejectMessage(RejectMessageRequest request, Listener<IMVoid> callback) {
        rejectMessage(request.getRejectUserId(), callback);
    }

    @Override
    public void rejectMessage(String rejectUserId, Listener<IMVoid> callback) {
        executeImTaskWithCallbackNew("rejectMessage", chatManager.rejectMessage(rejectUserId), callback);
    }

    @Override
    public void retractMessage(RetractParam param, Listener<RetractMessageResp> listener) throws IMException {
        // Same guard as sendMessage: a null param fails before its getters are read.
        if (param == null) {
            throw new IMException(ErrorCode.INVALID_PARAM);
        }
        // The four fields go to the kit in the order receiver, chat type, message id, sequence.
        // Passing RetractMessageResp.class makes the kit's result arrive at the listener as that
        // bean.
        executeImTaskWithCallbackNew("retractMessage", chatManager.retractMessage(param.getReceiverId(),
            param.getChatType(), param.getMsgId(), param.getMsgSeq()), listener, RetractMessageResp.class);
    }

    @Override
    public void getLoginDevice(Listener<LoginDeviceRsp> callback) {
        // The class argument tells executeImTaskWithCallbackNew to hand the result to the callback
        // as a LoginDeviceRsp bean.
        executeImTaskWithCallbackNew("getLoginDevice", chatManager.getLoginDevice(), callback, LoginDeviceRsp.class);
    }

    @Override
    public void setDeviceStatusCallback(Callback<DeviceStatusNotify> deviceStatusCallback) {
        // Each device status notification is converted to a DeviceStatusNotify bean before it
        // reaches the caller.
        chatManager.setDeviceStatusCallback(
            status -> deviceStatusCallback.onResult(Converter.convertMessageEntityToJsonBean(status, DeviceStatusNotify.class)));
    }

    @Override
    public void kickOffDevice(List<String> deviceIds) throws IMException {
        executeImTaskNew("kickOffDevice", chatManager.kickOffDevice(deviceIds));
    }

    @Override
    public void kickOffDevice(KickOffDeviceRequest request) throws IMException {
        kickOffDevice(request.getDeviceIds());
    }

    @Override
    public int queryFileStatus(String fdId) throws IMException {
        // The task yields JSON text; for example {"fileStatus":2} makes this method return 2.
        String data = executeImTaskNew("queryFileStatus", chatManager.queryFileStatus(fdId));
        try {
            // A null result makes the JSONObject constructor throw NullPointerException. Text that
            // is not JSON, or lacks an int fileStatus, throws JSONException. Both become
            // JSON_RUNTIME_ERROR.
            return new JSONObject(data).getInt("fileStatus");
        } catch (JSONException | NullPointerException e) {
            throw new IMException(ErrorCode.JSON_RUNTIME_ERROR.getCode(), ErrorCode.JSON_RUNTIME_ERROR.getMessage());
        }
    }

    @Override
    public int queryFileStatus(QueryFileStatusRequest request) throws IMException {
        // The request's getmId value serves as the file id.
        return queryFileStatus(request.getmId());
    }

    @Override
    public void transferFile(TransferFileParam param, Listener<TransferFileResponse> listener) {
        // Only these four fields of param reach the kit, and the response is converted into a
        // TransferFileResponse for the listener.
        executeImTaskWithCallbackNew("transferFile", chatManager.transferFile(param.getMediaUrl(), param.getToGroupId(),
            param.getToUid(), param.getFromGroupId()), listener, TransferFileResponse.class);
    }

    @Override
    public void uploadFile(MessageItem item, UploadCallback callback) throws IMException {
        // instanceof is false for null too, so a null item and a non-file message both fail with
        // INVALID_PARAM before anything is uploaded.
        if (!(item instanceof BaseFileMessageItem)) {
            throw new IMException(ErrorCode.INVALID_PARAM);
        }
        BaseFileMessageItem fileItem = (BaseFileMessageItem) item;
        // Kept in a local because the success handler reads its URI again to measure the file.
        IMUploadFileReq request = MessageTransform.transUploadFileReq(fileItem);
        chatManager.uploadFile(request).addOnSuccessListener(entity -> {
            UploadFileResp resp = Converter.convertMessageEntityToJsonBean(entity, UploadFileResp.class);
            // Failure is reported in two cases. If conversion gave null, JSON_RUNTIME_ERROR is
            // used; if the result code is not UploadFileResp.SUCCESS, the kit's own code and
            // message are used. In both cases the item is left unchanged.
            if (resp == null || resp.getResultCode() != UploadFileResp.SUCCESS) {
                callback.onFailed(resp == null ? ErrorCode.JSON_RUNTIME_ERROR.getCode() : resp.getResultCode(),
                    resp == null ? ErrorCode.JSON_RUNTIME_ERROR.getMessage() : resp.getErrorMessage());
                return;
            }
            // On success the caller's own item is filled in place with the server URLs and mid,
            // and that same object is handed to onSuccess.
            fileItem.setUrl(resp.getUrl());
            fileItem.setForwardUrl(resp.getForwardUrl());
            fileItem.setMid(resp.getMid());
            // Measured from the local URI only after the upload succeeds; an empty string here
            // means the size could not be read.
            fileItem.setMediaSize(mediaSize(request.getUri()));
            // Only video items receive the two cover URLs.
            if (fileItem instanceof VideoMessageItem) {
                ((VideoMessageItem) fileItem).setCoverUrl(resp.getCoverUrl());
                ((VideoMessageItem) fileItem).setForwardCoverUrl(resp.getForwardCoverUrl());
            }
            callback.onSuccess(fileItem);
        }).addOnFailureListener(e -> callback.onFailed(errorCode(e), e.getMessage()));
    }

    @Override
    public void downloadFile(DownloadFileParam param, DownloadCallback callback) throws IMException {
        // The expected local path is computed before the download starts and captured for the
        // success handler, which gets it along with the kit's response.
        String oldPath = DownloadFileHelper.buildFilePath(param, IMClientApi.getContext());
        // Success entities are cast to IMDownloadFileResp. Failures map through errorCode, which
        // falls back to INTERNAL_ERROR for exceptions other than ApiException.
        chatManager.downloadFile(param.getUrl(), param.getPhotoType(), param.getGroupId(), param.getFilePath())
            .addOnSuccessListener(entity -> DownloadFileHelper.responseDownloadResult(callback, oldPath,
                (IMDownloadFileResp) entity, IMClientApi.getContext()))
            .addOnFailureListener(e -> callback.onFailed(errorCode(e), e.getMessage()));
    }

    @Override
    public void login(boolean autoLogin) throws IMException {
        executeImTaskNew("login", chatManager.login(autoLogin));
    }

    @Override
    public void login(LoginRequest request) throws IMException {
        // The request's getIsCheckOnline value is what becomes autoLogin.
        login(request.getIsCheckOnline());
    }

    @Override
    public void logoff() throws IMException {
        executeImTaskNew("logoff", chatManager.logoff());
    }

    @Override
    public void logout() {
        // Unlike logoff, this goes straight to the kit without executeImTaskNew, so it declares no
        // IMException and reports no result.
        chatManager.logout();
    }

    @Override
    public void setConversationDistrubFlag(String disturbFlag, String conversationId, Listener<IMVoid> listener) {
        // The operation name here is spelled setConversationDisturbFlag. The kit takes the
        // conversation id before the flag, the reverse of this method's parameters.
        executeImTaskWithCallbackNew("setConversationDisturbFlag",
            chatManager.setConversationDisturbFlag(conversationId, disturbFlag), listener);
    }

    @Override
    public void setConversationDistrubFlag(SetConversationDistrubFlagRequest request, Listener<IMVoid> listener) {
        // getFlag supplies the flag and getCovId supplies the conversation id.
        setConversationDistrubFlag(request.getFlag(), request.getCovId(), listener);
    }

    @Override
    public void reportPushToken(String pushToken, Callback<IMError> callback) {
        // Only a failure listener is attached, so the callback hears of failures only, as an
        // IMError; a successful report produces no call.
        chatManager.reportPushToken(pushToken).addOnFailureListener(e -> callback.onResult(new IMError(errorCode(e), e.getMessage())));
    }

    @Override
    public void reportPushToken(ReportPushTokenRequest request, Callback<IMError> callback) {
        reportPushToken(request.getPushToken(), callback);
    }

    @Override
    public void deleteMessages(String conversationId, List<String> messageIds, Listener<IMVoid> callback) {
        executeImTaskWithCallbackNew("deleteMessages", chatManager.deleteMessages(conversationId, messageIds), callback);
    }

    @Override
    public void deleteMessages(DeleteMessagesRequest request, Listener<IMVoid> callback) {
        // The request's getSeqIds list is what is sent as the message ids.
        deleteMessages(request.getConversationId(), request.getSeqIds(), callback);
    }

    @Override
    public void sendMessageRead(String conversationId, String messageId, Listener<IMVoid> listener) {
        executeImTaskWithCallbackNew("sendMessageRead", chatManager.sendMessageRead(conversationId, messageId), listener);
    }

    @Override
    public void sendMessageRead(SendMessageReadRequest request, Listener<IMVoid> listener) {
        // The request's getUserId value is passed as the conversation id.
        sendMessageRead(request.getUserId(), request.getMsgId(), listener);
    }

    @Override
    public void getMessageRead(String messageId, Callback<IMError> callback) {
        // As with reportPushToken, only failures reach the callback; the task's success result is
        // not delivered here.
        chatManager.getMessageRead(messageId).addOnFailureListener(e -> callback.onResult(new IMError(errorCode(e), e.getMessage())));
    }

    @Override
    public void getMessageRead(GetMessageReadRequest request, Callback<IMError> callback) {
        // The request's time stamp is passed where the plain overload takes a message id.
        getMessageRead(request.getTimeStamp(), callback);
    }

    @Override
    public void setMessageReadCallback(ReadMessageCallback messageReadCallback) {
        // Each delivered list is converted as a whole into ReadMessage beans before onReceive is
        // called.
        chatManager.setMessageReadCallback(
            list -> messageReadCallback.onReceive(Converter.convertMessageEntitiesToJsonBeans(list, ReadMessage.class)));
    }

    /** The size in bytes of the file the caller named (a content or file URI), as the native path gives it. */
    private static String mediaSize(String uri) {
        // The URI is opened read-only just to ask for its length; try-with-resources closes the
        // descriptor afterwards.
        try (AssetFileDescriptor file = IMClientApi.getContext().getContentResolver().openAssetFileDescriptor(Uri.parse(uri), "r")) {
            // getLength may report AssetFileDescriptor.UNKNOWN_LENGTH, which comes out here as
            // "-1".
            return String.valueOf(file.getLength());
        } catch (IOException | RuntimeException e) {
            // IOException covers a file that cannot be opened. RuntimeException covers a null URI
            // or a null descriptor. Any of these yields the empty string.
            return "";
        }
    }

    private static int errorCode(Exception e) {
        // An ApiException contributes the status code the service reported; every other exception
        // is reported with INTERNAL_ERROR's code.
        return e instanceof com.huawei.hms.common.ApiException
            ? ((com.huawei.hms.common.ApiException) e).getStatusCode() : ErrorCode.INTERNAL_ERROR.getCode();
    }
}
