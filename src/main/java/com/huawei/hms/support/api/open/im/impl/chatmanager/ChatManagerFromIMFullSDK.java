/*
 * Adapts a chat-manager interface onto a native messaging service. Each public operation builds a
 * SimpleRequest from an API name, its parameters, and the package, self-module and module names
 * captured at construction. It then hands that request to the inherited doRequest, which runs
 * synchronously and may throw IMException, or to doRequestWithCallback, which reports later
 * through a listener. The callback setters register native callback objects with
 * SocialNativeManager under a key made from the package name, the self-module name and a
 * callback-type constant, and convert the incoming JSON strings or message items into public
 * types. File upload and download copy data between caller-supplied URIs and temporary files
 * through FileUtil, and delete those files once a final result arrives.
 */
package com.huawei.hms.support.api.open.im.impl.chatmanager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.open.sns.SocialNativeManager;
import com.huawei.hms.support.api.open.im.entity.im.callback.Callback;
import com.huawei.hms.support.api.open.im.entity.im.callback.CovListCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.DownloadCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.Listener;
import com.huawei.hms.support.api.open.im.entity.im.callback.ReadMessageCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.UploadCallback;
import com.huawei.hms.support.api.open.im.entity.im.common.IMError;
import com.huawei.hms.support.api.open.im.entity.im.common.IMVoid;
import com.huawei.hms.support.api.open.im.entity.im.message.AudioMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.BaseFileMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.ContactCardMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.CustomMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.FileMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.GroupInfoChangeMessage;
import com.huawei.hms.support.api.open.im.entity.im.message.GroupMemberChangeMessage;
import com.huawei.hms.support.api.open.im.entity.im.message.ImageMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.LinkMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.LocationMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.RetractMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.TextMessageItem;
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
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.SimpleRequest;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.SimpleResponseIm;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.IMConstants;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.BaseCallBackResponse;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.IMBaseCallBack;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.IMBaseListener;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.IMConversationNativeCallBack;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.IMMessageNativeCallBack;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.connectioncallback.ConnectionStatusCallback;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.connectioncallback.SetConnectionCallbackRequest;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.devicestatuscallback.DeviceStatusCallback;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.devicestatuscallback.DeviceStatusCallbackReq;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.entity.UploadFileParam;
import com.huawei.hms.support.api.open.im.fullsdkadapter.common.IMBaseListenerDefaultImpl;
import com.huawei.hms.support.api.open.im.impl.BridgeForIMFullSDK;
import com.huawei.hms.support.api.open.im.impl.Converter;
import com.huawei.hms.support.api.open.im.impl.FileUtil;
import com.huawei.hms.support.api.open.im.impl.innerentity.DownloadFileResp;
import com.huawei.hms.support.api.open.im.impl.innerentity.IMEntity;
import com.huawei.hms.support.api.open.im.impl.innerentity.UploadFileResp;
import com.huawei.hms.support.log.HMSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many operations come in pairs: one overload takes a request object and the other takes the raw
 * values, and both send the same API name and parameter keys, so a change to one overload usually
 * needs the same change in the other.
 */
public class ChatManagerFromIMFullSDK extends BridgeForIMFullSDK implements ChatManagerFromSDK {
    /**
     * Log tag shared by every method here and by the static helpers and the nested listener class.
     */
    private static final String TAG = ChatManagerFromIMFullSDK.class.getName();

    /**
     * Read once from the context in the constructor. It is sent with every request and is the
     * first part of every callback registration key.
     */
    private String packageName;

    /**
     * Sent with every request and used as the second part of every callback registration key.
     */
    private String selfModuleName;

    /**
     * Sent with every request, and copied into upload and retract parameters, but not part of the
     * callback registration keys.
     */
    private String moduleName;

    /**
     * Needed by FileUtil to resolve, check and copy the file paths used by downloadFile and
     * createUploadParam.
     */
    private final Context context;

    // Maps a message content type to the public message class it is converted into.
    private static final Map<Integer, Class<? extends MessageItem>> MESSAGE_TRANSFER_MAP =
        new HashMap<Integer, Class<? extends MessageItem>>() {
        // The map is an anonymous HashMap subclass, and HashMap is Serializable, so the subclass
        // declares its own serial version.
        private static final long serialVersionUID = 7654237061736332670L;
        {
            // Keys are message content types. A type with no entry here, such as 7 or 11, is
            // converted into plain MessageItem by getApiMessageItem. Types 2, 4, 5 and 6 are also
            // the ones createUploadParam knows how to upload.
            put(1, TextMessageItem.class);
            put(2, ImageMessageItem.class);
            put(3, ContactCardMessageItem.class);
            put(4, AudioMessageItem.class);
            put(5, VideoMessageItem.class);
            put(6, FileMessageItem.class);
            put(10, LinkMessageItem.class);
            put(8, CustomMessageItem.class);
            put(9, RetractMessageItem.class);
            put(13, GroupInfoChangeMessage.class);
            put(12, GroupMemberChangeMessage.class);
            put(16, LocationMessageItem.class);
        }
    };

    /**
     * The context must be non-null because getPackageName is called on it right away. All four
     * fields are fixed here, and every request built later uses them.
     */
    public ChatManagerFromIMFullSDK(Context context, String selfModuleName, String moduleName) {
        this.context = context;
        this.packageName = context.getPackageName();
        this.selfModuleName = selfModuleName;
        this.moduleName = moduleName;
    }

    @Override
    public void setHistoryConversationCallback(final CovListCallback covListCallback) {
        HMSLog.i(TAG, "SocialCrossPlatform:setHistoryConversationsCallback api begin. ");
        IMConversationNativeCallBack.IMConversationCallBack baseCallback =
            new IMConversationNativeCallBack.IMConversationCallBack() {
            @Override
            public void onReceive(String response) {
                // deliverConversations ends with onFinished even when the response is empty, so
                // the caller always gets that final signal for each push.
                deliverConversations(covListCallback, response);
            }
        };
        SocialNativeManager nativeManager = new SocialNativeManager();
        nativeManager.registServiceCallBack(packageName + selfModuleName + IMConstants.CALLBACK_TYPE_CONVERSATION,
            new IMConversationNativeCallBack(baseCallback));
    }

    @Override
    public void setMessageCallback(final Callback<MessageItem> callback) {
        IMBaseCallBack baseCallback = new IMBaseCallBack() {
            @Override
            public void onResult(MessageItem response) {
                deliverMessage(callback, response);
            }
        };
        HMSLog.i(TAG, "SocialCrossPlatform:setMessageCallback api begin. ");
        SocialNativeManager nativeManager = new SocialNativeManager();
        IMMessageNativeCallBack messageNativeCallBack = new IMMessageNativeCallBack();
        // The adapter callback must be attached before registration so that the first pushed
        // message already has somewhere to go.
        messageNativeCallBack.setBaseCallBack(baseCallback);
        nativeManager.registServiceCallBack(packageName + selfModuleName + IMConstants.CALLBACK_TYPE_MESSAGE,
            messageNativeCallBack);
        HMSLog.i(TAG, "SocialCrossPlatform:setMessageCallback api end. ");
    }

    @Override
    public void setConnectionCallback(final Callback<ConnectionStatus> callback) {
        ConnectionStatusCallback connectionCallback = new ConnectionStatusCallback() {
            @Override
            public void callBack(String response) {
                callback.onResult(Converter.convertStrToJsonBean(response, ConnectionStatus.class));
            }
        };
        HMSLog.i(TAG, "setConnectionCallback api begin. ");
        SocialNativeManager nativeManager = new SocialNativeManager();
        SetConnectionCallbackRequest setConnectionCallbackRequest = new SetConnectionCallbackRequest();
        // The callback is carried inside a SetConnectionCallbackRequest object, and that object,
        // not the callback itself, is what gets registered.
        setConnectionCallbackRequest.setConnectionStatusCallBack(connectionCallback);
        nativeManager.registServiceCallBack(packageName + selfModuleName + IMConstants.CALLBACK_TYPE_CONNECTION,
            setConnectionCallbackRequest);
        HMSLog.i(TAG,
            "setConnectionCallback api end: " + selfModuleName + moduleName + IMConstants.CALLBACK_TYPE_CONNECTION);
    }

    @Override
    public void setMessageReadCallback(ReadMessageCallback readMessageCallback) {
        HMSLog.i(TAG, "SocialCrossPlatform:setMessageReadCallback api begin. ");
        SocialNativeManager nativeManager = new SocialNativeManager();
        IMConversationNativeCallBack baseCallback = new IMConversationNativeCallBack(
            new IMConversationNativeCallBack.IMConversationCallBack() {
            @Override
            public void onReceive(String response) {
                deliverReadMessages(readMessageCallback, response);
            }
        });

        nativeManager.registServiceCallBack(packageName + selfModuleName + IMConstants.CALLBACK_TYPE_READMESSAGE,
            baseCallback);
    }

    @Override
    public void setDeviceStatusCallback(final Callback<DeviceStatusNotify> callback) {
        DeviceStatusCallback deviceStatusCallback = new DeviceStatusCallback() {
            @Override
            public void callBack(String json) {
                callback.onResult(Converter.convertStrToJsonBean(json, DeviceStatusNotify.class));
            }
        };
        HMSLog.i(TAG, "setDeviceStatusCallback api begin. ");
        SocialNativeManager nativeManager = new SocialNativeManager();
        // The device-status callback is passed through the request object's constructor, not a
        // setter, before registration.
        DeviceStatusCallbackReq deviceStatusCallbackReq = new DeviceStatusCallbackReq(deviceStatusCallback);
        nativeManager.registServiceCallBack(packageName + selfModuleName + IMConstants.CALLBACK_TYPE_DEVICE_STATUS,
            deviceStatusCallbackReq);
        HMSLog.i(TAG, "setDeviceStatusCallback api end: " + selfModuleName + moduleName + IMConstants.CALLBACK_TYPE_DEVICE_STATUS);
    }

    @Override
    public void login(LoginRequest request) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.login")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("isCheckOnline", request.getIsCheckOnline() ? 1 : 0)
            .build();
        doRequest(simpleRequest, new SimpleResponseIm());
    }

    @Override
    public void login(boolean isCheckOnline) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.login")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("isCheckOnline", isCheckOnline ? 1 : 0)
            .build();
        doRequest(simpleRequest, new SimpleResponseIm());
    }

    @Override
    public void logoff() throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.logoff")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName).build();
        doRequest(simpleRequest, new SimpleResponseIm());
    }

    @Override
    public void logout() {
        try {
            SimpleRequest simpleRequest = new SimpleRequest.Builder()
                .apiName("im.logout")
                .moduleName(moduleName)
                .packageName(packageName)
                .selfModuleName(selfModuleName).build();
            doRequest(simpleRequest, new SimpleResponseIm());
        } catch (IMException exception) {
            HMSLog.e(TAG, "SocialCrossPlatform:logout exception: " + exception.getMessage());
        }
    }

    @Override
    public void downloadFile(final DownloadFileParam downloadFileParam, final DownloadCallback downloadCallback)
        throws IMException {
        // By default the caller's own file path is the final destination.
        String filePath = downloadFileParam.getFilePath();
        // When a storage path is given, a generated temporary path inside it replaces the caller's
        // path, both as the destination and in the parameter object.
        if (!TextUtils.isEmpty(downloadFileParam.getStoragePath())) {
            String tempFilePath = FileUtil.getInstance().generateTempFilePath(context,
                downloadFileParam.getStoragePath());
            filePath = tempFilePath;
            downloadFileParam.setFilePath(tempFilePath);
        }
        // The check runs on the chosen destination, whether that is the caller's path or the
        // generated one.
        if (!FileUtil.getInstance().isSharePermitPath(context, filePath)) {
            HMSLog.e(TAG, "file uri isn't safe. ");
            throw new IMException(ErrorCode.FILE_URI_UN_VALID);
        }
        // The service writes to the path returned by getDownloadFilePath, not to the destination
        // itself. The destination is only reached later by copying.
        downloadFileParam
            .setFilePath(FileUtil.getInstance().getDownloadFilePath(context, downloadFileParam.getFilePath()));
        // filePath is reassigned above, so it cannot be captured by the anonymous listener. This
        // final copy keeps the destination for the success branch.
        final String finalFilePath = filePath;

        IMBaseListener imBaseListener = new IMBaseListener<BaseCallBackResponse>() {
            @Override
            public void onError(int errCode, String errStr) {
                downloadCallback.onFailed(errCode, errStr);
            }

            @Override
            public void onSuccess(BaseCallBackResponse baseCallBackResponse) {
                // The listener's payload is a JSON string parsed into DownloadFileResp. If parsing
                // gives null, no callback method is called for that report.
                DownloadFileResp response = Converter
                    .convertStrToJsonBean(baseCallBackResponse.getData(), DownloadFileResp.class);
                if (response != null) {
                    // 0: finished, 1: in progress, anything else: failed
                    switch (response.getResultCode()) {
                        case DownloadFileResp.RESULT_SUCCESS:
                            // The service's file is marked for deletion at process exit, and it is
                            // also deleted directly at the end of this branch whatever the
                            // outcome.
                            FileUtil.getInstance().deleteOnExit(downloadFileParam.getFilePath());
                            String filePath = finalFilePath;
                            // With a storage path, the final name comes from the file URI in the
                            // response: filePath becomes replaceFileName applied to the generated
                            // destination and that URI. Without a storage path, the caller's own
                            // destination is kept.
                            if (!TextUtils.isEmpty(downloadFileParam.getStoragePath())) {
                                String fileName = response.getFileUri();
                                filePath = FileUtil.getInstance().replaceFileName(finalFilePath,
                                    fileName);
                            }
                            // An empty path, or a renamed path that isPathTraversed flags against
                            // the original destination, is reported as FILE_URI_UN_VALID and
                            // nothing is copied.
                            if (TextUtils.isEmpty(filePath)
                                || FileUtil.getInstance().isPathTraversed(finalFilePath, filePath)) {
                                HMSLog.e(TAG, "fileName is invalid. ");
                                downloadCallback.onFailed(ErrorCode.FILE_URI_UN_VALID.getCode(),
                                    ErrorCode.FILE_URI_UN_VALID.getMessage());
                            } else {
                                // copyToUriDisk returns a size. A result of 0 counts as failure,
                                // so an empty file is reported as FILE_URI_UN_VALID rather than as
                                // success.
                                long fileSize = FileUtil.getInstance().copyToUriDisk(context,
                                    downloadFileParam.getFilePath(), filePath);
                                if (fileSize != 0L) {
                                    downloadCallback.onSuccess(filePath);
                                } else {
                                    downloadCallback.onFailed(ErrorCode.FILE_URI_UN_VALID.getCode(),
                                        ErrorCode.FILE_URI_UN_VALID.getMessage());
                                }
                            }
                            // This runs after both the success and failure paths above, so the
                            // service's file does not outlive a finished download.
                            FileUtil.getInstance().deleteSingleFileSafe(downloadFileParam.getFilePath());
                            break;
                        // Progress reports leave all files in place, and later reports for the
                        // same download reach this listener again.
                        case DownloadFileResp.RESULT_PROGRESS:
                            downloadCallback.onProgress(response.getProgress());
                            break;
                        // Any other result code is a failure, reported with the response's own
                        // error code and message.
                        default:
                            downloadCallback.onFailed(response.getErrorCode(), response.getErrorMessage());
                    }
                }
            }
        };

        // The download parameter sent to the service already holds the rewritten service-side
        // path.
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.downloadFile")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("downloadParam", downloadFileParam)
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(), imBaseListener);
    }

    @Override
    public void reportPushToken(final ReportPushTokenRequest request, final Callback<IMError> callback)
        throws IMException {
        HMSLog.i(TAG, "SocialCrossPlatform:reportPushToken api begin. ");
        Listener<IMVoid> listener = new Listener<IMVoid>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onResult(new IMError(errCode, errMsg));
            }

            @Override
            public void onSuccess(IMVoid obj) {
                HMSLog.i(TAG, "On report pushtoken successs. ");
            }
        };
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.reportPushToken")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("pushToken", request.getPushToken())
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    @Override
    public void reportPushToken(final String pushToken, final Callback<IMError> callback) throws IMException {
        HMSLog.i(TAG, "SocialCrossPlatform:reportPushToken api begin. ");
        Listener<IMVoid> listener = new Listener<IMVoid>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onResult(new IMError(errCode, errMsg));
            }

            @Override
            public void onSuccess(IMVoid obj) {
                HMSLog.i(TAG, "On report pushtoken successs. ");
            }
        };
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.reportPushToken")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("pushToken", pushToken)
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    @Override
    public void getMessageRead(final GetMessageReadRequest request, final Callback<IMError> callback)
        throws IMException {
        HMSLog.i(TAG, "SocialCrossPlatform:getMessageRead api begin. ");
        Listener<IMVoid> listener = new GetMessageReadListener(callback);
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.getMessageRead")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("timeStamp", request.getTimeStamp())
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    @Override
    public void getMessageRead(final String timeStamp, final Callback<IMError> callback) throws IMException {
        HMSLog.i(TAG, "SocialCrossPlatform:getMessageRead api begin. ");
        Listener<IMVoid> listener = new GetMessageReadListener(callback);
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.getMessageRead")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("timeStamp", timeStamp)
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    /**
     * Static so it holds no reference to the manager. Both getMessageRead overloads share it.
     */
    private static class GetMessageReadListener implements Listener<IMVoid> {
        private Callback<IMError> callback;

        GetMessageReadListener(Callback<IMError> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(int errCode, String errMsg) {
            callback.onResult(new IMError(errCode, errMsg));
        }

        @Override
        public void onSuccess(IMVoid obj) {
            HMSLog.i(TAG, "On get message read successs. ");
        }
    }

    @Override
    public void sendMessageRead(SendMessageReadRequest request, Listener<IMVoid> listener) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.sendMessageRead")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("userId", request.getUserId())
            .parameter("msgId", request.getMsgId())
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    @Override
    public void sendMessageRead(String userId, String msgId, Listener<IMVoid> listener) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.sendMessageRead")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("userId", userId)
            .parameter("msgId", msgId)
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    /**
     * An IMException from building or sending the request is logged and, as in rejectMessage,
     * forwarded to the listener.
     */
    @Override
    public void deleteConversations(DeleteConversationsRequest request, Listener<IMVoid> listener) {
        try {
            SimpleRequest simpleRequest = new SimpleRequest.Builder()
                .apiName("im.deleteConversations")
                .moduleName(moduleName)
                .packageName(packageName)
                .selfModuleName(selfModuleName)
                .parameter("conversationIds", request.getConversationIds())
                .build();
            doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
                new IMBaseListenerDefaultImpl(IMVoid.class, listener));
        } catch (IMException exception) {
            listener.onError(exception.getErrorCode(), exception.getErrorMsg());
            HMSLog.e(TAG, "SocialCrossPlatform:transferFile exception: " + exception.getMessage());
        }
    }

    @Override
    public void deleteConversations(List<String> ids, Listener<IMVoid> listener) {
        try {
            SimpleRequest simpleRequest = new SimpleRequest.Builder()
                .apiName("im.deleteConversations")
                .moduleName(moduleName)
                .packageName(packageName)
                .selfModuleName(selfModuleName)
                .parameter("conversationIds", ids)
                .build();
            doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
                new IMBaseListenerDefaultImpl(IMVoid.class, listener));
        } catch (IMException exception) {
            listener.onError(exception.getErrorCode(), exception.getErrorMsg());
            HMSLog.e(TAG, "SocialCrossPlatform:transferFile exception: " + exception.getMessage());
        }
    }

    @Override
    public void deleteMessages(DeleteMessagesRequest request, Listener<IMVoid> listener) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.deleteMessage")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("conversationId", request.getConversationId())
            .parameter("sequences", request.getSeqIds())
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    @Override
    public void deleteMessages(String convId, List<String> seqList, Listener<IMVoid> listener) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.deleteMessage")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("conversationId", convId)
            .parameter("sequences", seqList)
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    @Override
    public void rejectMessage(RejectMessageRequest request, Listener<IMVoid> listener) {
        try {
            SimpleRequest simpleRequest = new SimpleRequest.Builder()
                .apiName("im.rejectMessage")
                .moduleName(moduleName)
                .packageName(packageName)
                .selfModuleName(selfModuleName)
                .parameter("rejectUserId", request.getRejectUserId())
                .build();
            doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
                new IMBaseListenerDefaultImpl(IMVoid.class, listener));

        } catch (IMException exception) {
            listener.onError(exception.getErrorCode(), exception.getErrorMsg());
            HMSLog.e(TAG, "SocialCrossPlatform:rejectMessage exception: " + exception.getMessage());
        }
    }

    @Override
    public void rejectMessage(String rejectUserId, Listener<IMVoid> listener) {
        try {
            SimpleRequest simpleRequest = new SimpleRequest.Builder()
                .apiName("im.rejectMessage")
                .moduleName(moduleName)
                .packageName(packageName)
                .selfModuleName(selfModuleName)
                .parameter("rejectUserId", rejectUserId)
                .build();
            doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
                new IMBaseListenerDefaultImpl(IMVoid.class, listener));

        } catch (IMException exception) {
            listener.onError(exception.getErrorCode(), exception.getErrorMsg());
            HMSLog.e(TAG, "SocialCrossPlatform:rejectMessage exception: " + exception.getMessage());
        }
    }

    @Override
    public String getConnectionStatus() throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.getConnectionStatus")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName).build();
        return doRequest(simpleRequest, new SimpleResponseIm(), "connectionStatus");
    }

    @Override
    public void getLoginDevice(Listener<LoginDeviceRsp> listener) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.getLoginDevice")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName).build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(LoginDeviceRsp.class, listener));
    }

    @Override
    public void kickOffDevice(KickOffDeviceRequest request) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.kickOffDevice")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("deviceIds", request.getDeviceIds())
            .build();
        doRequest(simpleRequest, new SimpleResponseIm());
    }

    @Override
    public void kickOffDevice(List<String> deviceIds) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.kickOffDevice")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("deviceIds", deviceIds)
            .build();
        doRequest(simpleRequest, new SimpleResponseIm());
    }

    @Override
    public void uploadFile(final MessageItem messageItem, final UploadCallback callback) throws IMException {
        final UploadFileParam uploadFileParam = createUploadParam(messageItem);
        Listener<UploadFileResp> listener = new Listener<UploadFileResp>() {
            @Override
            public void onSuccess(UploadFileResp uploadFileResp) {
                // A null response skips the switch but still falls through to the deletions below,
                // with no callback call.
                if (uploadFileResp != null) {
                    // 0: finished, 1: in progress, anything else: failed
                    switch (uploadFileResp.getResultCode()) {
                        case UploadFileResp.SUCCESS:
                            // On success the service's URLs and media id are written into the
                            // caller's own message object. Its media size is taken from the
                            // temporary copy. A message that is not a BaseFileMessageItem gets no
                            // callback at all, although its files are still deleted.
                            if (messageItem instanceof BaseFileMessageItem) {
                                ((BaseFileMessageItem) messageItem).setUrl(uploadFileResp.getUrl());
                                ((BaseFileMessageItem) messageItem).setForwardUrl(uploadFileResp.getForwardUrl());
                                ((BaseFileMessageItem) messageItem).setMid(uploadFileResp.getMid());
                                ((BaseFileMessageItem) messageItem)
                                    .setMediaSize(FileUtil.getInstance().getFileSize(uploadFileParam.getFilePath()));
                                // Video messages also receive the cover URLs, and are passed to
                                // the video-specific onSuccess overload.
                                if (messageItem instanceof VideoMessageItem) {
                                    ((VideoMessageItem) messageItem).setCoverUrl(uploadFileResp.getCoverUrl());
                                    ((VideoMessageItem) messageItem)
                                        .setForwardCoverUrl(uploadFileResp.getForwardCoverUrl());
                                    callback.onSuccess((VideoMessageItem) messageItem);
                                } else {
                                    callback.onSuccess((BaseFileMessageItem) messageItem);
                                }
                            }
                            break;
                        case UploadFileResp.PROGRESS:
                            // temporary files are still needed while the upload is running
                            callback.onProgress(uploadFileResp.getProgress());
                            return;
                        default:
                            // The failure callback receives the result code itself as the error
                            // code, together with the response's error message.
                            callback.onFailed(uploadFileResp.getResultCode(), uploadFileResp.getErrorMessage());
                    }
                }
                // Reached after success, failure or a null response, since only the progress case
                // returns early.
                FileUtil.getInstance().deleteSingleFileSafe(uploadFileParam.getFilePath());
                FileUtil.getInstance().deleteSingleFileSafe(uploadFileParam.getCoverFilePath());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // A transport-level error is reported first, and then both temporary copies are
                // deleted, just as for a failed result.
                callback.onFailed(errCode, errMsg);
                FileUtil.getInstance().deleteSingleFileSafe(uploadFileParam.getFilePath());
                FileUtil.getInstance().deleteSingleFileSafe(uploadFileParam.getCoverFilePath());
            }
        };
        HMSLog.i(TAG, "SocialCrossPlatform:uploadFileParam api begin. ");
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.uploadFile")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("param", uploadFileParam)
            .build();
        // The listener is wrapped so the raw result is parsed into UploadFileResp before onSuccess
        // sees it.
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
                new IMBaseListenerDefaultImpl(UploadFileResp.class, listener));
        HMSLog.i(TAG, "SocialCrossPlatform:uploadFileParam api end. ");
    }

    @Override
    public void retractMessage(RetractParam param, Listener<RetractMessageResp> listener)
        throws IMException {
        if (param != null) {
            param.setModuleName(moduleName);
        }
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.retractMessage")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("param", param)
            .build();
        // The message id goes to doRequestWithCallback as an extra argument alongside the wrapped
        // listener.
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(RetractMessageResp.class, listener),
            param == null ? null : param.getMsgId());
    }

    @Override
    public void sendMessage(MessageItem item) throws IMException {
        if (item == null) {
            throw new IMException(ErrorCode.INVALID_PARAM);
        }
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.sendMessage")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("message", item)
            .build();
        doRequest(simpleRequest, new SimpleResponseIm());
    }

    /**
     * An IMException is logged and passed to the listener.
     */
    @Override
    public void transferFile(TransferFileParam param, Listener<TransferFileResponse> listener) {
        try {
            // The whole transfer parameter is sent under "param", and the asynchronous result is
            // parsed into TransferFileResponse.
            SimpleRequest simpleRequest = new SimpleRequest.Builder()
                .apiName("im.transferFile")
                .moduleName(moduleName)
                .packageName(packageName)
                .selfModuleName(selfModuleName)
                .parameter("param", param)
                .build();
            doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
                new IMBaseListenerDefaultImpl(TransferFileResponse.class, listener));
        } catch (IMException exception) {
            listener.onError(exception.getErrorCode(), exception.getErrorMsg());
            HMSLog.e(TAG, "SocialCrossPlatform:transferFile exception: ");
        }
    }

    @Override
    public void getHistoryConversations(GetHistoryConversationsRequest request) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.getHistoryConversations")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("conversationId", request.getConversationId())
            .parameter("conversationVersion", request.getConversationVersion())
            .build();
        doRequest(simpleRequest, new SimpleResponseIm());
    }

    @Override
    public void getHistoryConversations(String conversationVersion, String conversationId) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.getHistoryConversations")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("conversationId", conversationId)
            .parameter("conversationVersion", conversationVersion)
            .build();
        doRequest(simpleRequest, new SimpleResponseIm());
    }

    /**
     * The callback receives 0 on success, and the error code on failure.
     */
    @Override
    public void getHistoryMessages(HistoryMessageParam param, final Callback<Integer> callback) throws IMException {
        // Errors are reduced to their code and success to 0, so the error message is not passed
        // on.
        Listener<IMVoid> listener = new Listener<IMVoid>() {
            @Override
            public void onError(int errCode, String errMsg) {
                callback.onResult(errCode);
            }

            @Override
            public void onSuccess(IMVoid obj) {
                callback.onResult(0);
            }
        };
        // The history parameter object is sent whole under "param".
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.getHistoryMessages")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("param", param)
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    @Override
    public int queryFileStatus(QueryFileStatusRequest request) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.queryFileStatus")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("mediaId", request.getmId())
            .build();
        String data = doRequest(simpleRequest, new SimpleResponseIm(),
            "fileStatus");
        // A missing or non-numeric status makes Integer.parseInt throw NumberFormatException,
        // which is not an IMException.
        return Integer.parseInt(data);
    }

    @Override
    public int queryFileStatus(String mid) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.queryFileStatus")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("mediaId", mid)
            .build();
        String data = doRequest(simpleRequest, new SimpleResponseIm(),
            "fileStatus");
        return Integer.parseInt(data);
    }

    @Override
    public void setConversationDistrubFlag(SetConversationDistrubFlagRequest request, Listener<IMVoid> listener)
        throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.setConversationDisturbFlag")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("covId", request.getCovId())
            .parameter("flag", request.getFlag())
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    @Override
    public void setConversationDistrubFlag(String flag, String covId, Listener<IMVoid> listener) throws IMException {
        SimpleRequest simpleRequest = new SimpleRequest.Builder()
            .apiName("im.setConversationDisturbFlag")
            .moduleName(moduleName)
            .packageName(packageName)
            .selfModuleName(selfModuleName)
            .parameter("covId", covId)
            .parameter("flag", flag)
            .build();
        doRequestWithCallback(simpleRequest, new SimpleResponseIm(),
            new IMBaseListenerDefaultImpl(IMVoid.class, listener));
    }

    /**
     * Converts the pushed item to its public class and calls the callback only if that conversion
     * produced a non-null result.
     */
    private void deliverMessage(Callback<MessageItem> callback, MessageItem response) {
        MessageItem apiMessageItem = getApiMessageItem(response);
        if (apiMessageItem != null) {
            callback.onResult(apiMessageItem);
        }
    }

    /**
     * The response must be non-null, since isEmpty is called on it. An empty string skips parsing
     * and only calls onFinished. Otherwise the conversations are parsed, then the same JSON is
     * walked again to attach each conversation's last message.
     */
    private void deliverConversations(CovListCallback callback, String response) {
        if (!response.isEmpty()) {
            List<Conversation> conversationList = new IMEntity<>(Conversation.class).fromJsonArray(response);
            JSONArray jsonArray;
            try {
                // This instance is used only for its getMessageItem parser and is never
                // registered.
                IMMessageNativeCallBack messageCallBack = new IMMessageNativeCallBack();
                jsonArray = new JSONArray(response);
                // The parsed list and the raw array are matched by index, so element i of the
                // array fills conversation i. For example, in a two-element array where only the
                // second object has "message", only the second conversation gets a message.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject temp = jsonArray.getJSONObject(i);
                    if (temp.has("message")) {
                        MessageItem messageItem = messageCallBack
                            .getMessageItem(temp.get("message").toString());
                        // getApiMessageItem returns null on a failed conversion, so a conversation
                        // can end up with a null message.
                        conversationList.get(i).setMessage(getApiMessageItem(messageItem));
                    }
                }
            } catch (JSONException e) {
                HMSLog.i(TAG, "setHistoryConversationsCallback start exception. ");
            }
            callback.onReceiveCovList(conversationList);
        }
        callback.onFinished();
    }

    /**
     * A null or empty parse result is replaced by a new empty list, so the callback always
     * receives a non-null list.
     */
    private static void deliverReadMessages(ReadMessageCallback callback, String response) {
        List<ReadMessage> readMessageList = new ArrayList<>();
        List<ReadMessage> tempList = new IMEntity<>(ReadMessage.class).fromJsonArray(response);
        if (tempList != null && tempList.size() > 0) {
            readMessageList = tempList;
        }
        callback.onReceive(readMessageList);
    }

    /**
     * Reads the media URI that matches the content type, copies it to a temporary file, and fills
     * in the routing fields. For video, a thumbnail that is given but cannot be copied throws
     * FILE_URI_UN_VALID.
     */
    private UploadFileParam createUploadParam(MessageItem messageItem) throws IMException {
        UploadFileParam uploadFileParam = new UploadFileParam();
        uploadFileParam.setChatType(messageItem.getChatType());
        uploadFileParam.setReceiverId(messageItem.getReceiverId());
        String filePath = "";
        int msgContentType = messageItem.getMsgContentType();
        // Each case checks the runtime class as well, so a message whose content type and class
        // disagree leaves the file path unset.
        switch (msgContentType) {
            case 2:
                if (messageItem instanceof ImageMessageItem) {
                    ImageMessageItem imageMessageItem = (ImageMessageItem) messageItem;
                    filePath = imageMessageItem.getImageParam().getUri();
                    uploadFileParam.setFilePath(filePath);
                    uploadFileParam.setHeight(imageMessageItem.getImageParam().getHeight());
                    uploadFileParam.setWidth(imageMessageItem.getImageParam().getWidth());
                    // Height, width and the origin flag are copied only for images.
                    uploadFileParam.setOrigin(imageMessageItem.getImageParam().isOrigin());
                }
                break;
            case 4:
                if (messageItem instanceof AudioMessageItem) {
                    AudioMessageItem audioMessageItem = (AudioMessageItem) messageItem;
                    filePath = audioMessageItem.getAudioParam().getAudioUri();
                    uploadFileParam.setFilePath(filePath);
                }
                break;
            case 5:
                if (messageItem instanceof VideoMessageItem) {
                    VideoMessageItem videoMessageItem = (VideoMessageItem) messageItem;
                    filePath = videoMessageItem.getVideoParam().getVideoUri();
                    uploadFileParam.setFilePath(filePath);
                    // The thumbnail is copied to its own temporary file. Its path becomes the
                    // cover path, which the upload listener deletes when the upload ends.
                    if (!TextUtils.isEmpty(videoMessageItem.getVideoParam().getThumbLocalUri())) {
                        String coverUri = FileUtil.getInstance().copyToTempDisk(context,
                            videoMessageItem.getVideoParam().getThumbLocalUri());
                        if (!TextUtils.isEmpty(videoMessageItem.getVideoParam().getThumbLocalUri())
                            && TextUtils.isEmpty(coverUri)) {
                            Log.e(TAG, "cover file uri invalid.");
                            throw new IMException(ErrorCode.FILE_URI_UN_VALID);
                        }
                        uploadFileParam.setCoverFilePath(coverUri);
                    }
                }
                break;
            case 6:
                if (messageItem instanceof FileMessageItem) {
                    FileMessageItem fileMessageItem = (FileMessageItem) messageItem;
                    filePath = fileMessageItem.getFileParam().getFileUri();
                    uploadFileParam.setFilePath(filePath);
                }
                break;
            default:
        }
        // The service uploads this temporary copy, not the caller's URI. An empty result from the
        // copy fails the whole upload before any request is made.
        String finalFilePath = FileUtil.getInstance().copyToTempDisk(context, uploadFileParam.getFilePath());
        if (TextUtils.isEmpty(finalFilePath)) {
            Log.e(TAG, "file uri invalid.");
            throw new IMException(ErrorCode.FILE_URI_UN_VALID);
        }
        uploadFileParam.setFilePath(finalFilePath);
        // The MIME type is derived from the temporary copy's path, after the copy replaces the
        // original path.
        uploadFileParam.setMimeType(FileUtil.getInstance().getMimeType(uploadFileParam.getFilePath()));
        uploadFileParam.setPackageName(packageName);
        uploadFileParam.setSelfModuleName(selfModuleName);
        uploadFileParam.setModuleName(moduleName);
        return uploadFileParam;
    }

    /**
     * Serialises the item with genBody and reads its msgContentType, then deserialises the same
     * body into the matching public class. The map check uses the type read from the body, while
     * the class is fetched by getMsgContentType(). When both are 2 the body becomes an
     * ImageMessageItem, and a body type of 7, which has no entry, gives plain MessageItem.
     */
    private MessageItem getApiMessageItem(MessageItem messageItem) {
        try {
            String genBody = messageItem.genBody().toString();
            JSONObject jsonObject = new JSONObject(genBody);
            int type = jsonObject.optInt("msgContentType");
            Class<? extends MessageItem> clazz = MESSAGE_TRANSFER_MAP.containsKey(type)
                ? MESSAGE_TRANSFER_MAP.get(messageItem.getMsgContentType()) : MessageItem.class;
            return Converter.convertStrToJsonBean(genBody, clazz);
        } catch (IllegalAccessException | JSONException e) {
            HMSLog.e(TAG, "Failed to convert the message type." + e.getMessage());
        }
        return null;
    }

}
