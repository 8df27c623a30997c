/*
 * Stand-in for the service of the HMS app's IM kit (com.huawei.hms.support.open.api): its chat, group
 * and config managers. The HMS app runs the IM service through the same IM library as the SDK's native
 * path, so this stand-in drives that library through SocialNativeManager (on this host its stand-in, the
 * in-memory IM server): both paths share one IM server, with the groups the game server puts players in.
 * Each call answers through a Task: an entity whose @Packed fields carry the service's answer, or an
 * ApiException with the service's error code and reason. Pushes (connection, messages, conversations,
 * read receipts, device status) reach the callbacks set here.
 */

package com.huawei.hms.support.open.api.common;

import android.content.Context;
import android.net.Uri;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;
import com.huawei.hms.open.sns.SocialNativeBaseCallBack;
import com.huawei.hms.open.sns.SocialNativeManager;
import com.huawei.hms.support.open.api.chatmanager.manager.ChatManager;
import com.huawei.hms.support.open.api.chatmanager.module.entity.FileMessageInfo;
import com.huawei.hms.support.open.api.chatmanager.module.entity.MessageInfo;
import com.huawei.hms.support.open.api.chatmanager.module.request.IMUploadFileReq;
import com.huawei.hms.support.open.api.chatmanager.module.response.IMDownloadFileResp;
import com.huawei.hms.support.open.api.configmanager.manager.ConfigManager;
import com.huawei.hms.support.open.api.groupmanager.manager.GroupManager;
import com.huawei.hms.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Serves the IM kit from one shared instance whose init must run first: until then call and
 * callBack fail with NOT_AVAILABLE and setAccount returns false. Callbacks set through register
 * before init are dropped, because their key joins the package and module names that init stores.
 * call reads the library's reply at once and turns a nonzero header error_code into an
 * ApiException; otherwise the body, or its part under key, becomes an ImKitResult. callBack
 * completes on the first answer with resultCode 0, fails on a header or on a code outside 0 to 1,
 * and skips code 1. One counter numbers both transactions and temporary files.
 */
final class ImKitService implements ChatManager, GroupManager, ConfigManager {
    static final ImKitService INSTANCE = new ImKitService();

    private static final String CALLBACK = "callback_type_";

    private final AtomicLong ids = new AtomicLong();

    private SocialNativeManager library;

    private Context context;

    private String packageName = "";

    private String moduleName = "";

    private ImKitService() {
    }

    synchronized void init(Context appContext, IMessageEntity clientConfig) {
        if (library == null) {
            library = new SocialNativeManager();
        }
        context = appContext;
        packageName = appContext.getPackageName();
        JSONObject config = toJson(clientConfig);
        moduleName = config.optString("moduleName");
        JSONObject device = parse(config.optString("deviceInfo"));
        library.huaweiSocialHandleMsg("setClientConfig", request("setClientConfig", with(device,
            "packageName", packageName, "moduleName", moduleName)));
    }

    Context getContext() {
        return context;
    }

    boolean setAccount(IMessageEntity account) {
        if (library == null) {
            return false;
        }
        JSONObject reply = parse(library.huaweiSocialHandleMsg("setAccount",
            request("setAccount", with(toJson(account), "packageName", packageName))));
        JSONObject header = reply.has("resMsg") ? reply.optJSONObject("resMsg").optJSONObject("header") : null;
        return header == null || header.optInt("error_code") == 0;
    }

    void clearAccount() {
        if (library != null) {
            library.huaweiSocialHandleMsg("clearAccount", request("clearAccount", obj("packageName", packageName)));
        }
    }

    // ----- pushes

    @Override
    public void setConnectionCallback(ValueCallback<IMessageEntity> callback) {
        register("connection", text -> callback.onResult(result(parse(text), ImKitResult::new)));
    }

    @Override
    public void setMessageCallback(ValueCallback<MessageInfo> callback) {
        register("msg", text -> callback.onResult(message(parse(text))));
    }

    @Override
    public void setConversationCallback(ValueCallback<List<IMessageEntity>> callback) {
        register("conversation", text -> callback.onResult(results(text)));
    }

    @Override
    public void setMessageReadCallback(ValueCallback<List<IMessageEntity>> callback) {
        register("readmessage", text -> callback.onResult(results(text)));
    }

    @Override
    public void setDeviceStatusCallback(ValueCallback<IMessageEntity> callback) {
        register("device_status", text -> callback.onResult(result(parse(text), ImKitResult::new)));
    }

    // ----- chat

    @Override
    public Task<ImKitResult> login(boolean isCheckOnline) {
        return call("im.login", null, "isCheckOnline", isCheckOnline ? 1 : 0);
    }

    @Override
    public Task<ImKitResult> logoff() {
        return call("im.logoff", null);
    }

    @Override
    public Task<ImKitResult> logout() {
        return call("im.logout", null);
    }

    @Override
    public Task<ImKitResult> getConnectionStatus() {
        return call("im.getConnectionStatus", "connectionStatus");
    }

    @Override
    public Task<ImKitResult> sendMessage(MessageInfo messageInfo) {
        JSONObject msg = toJson(messageInfo);
        rename(msg, "messageContent", "content");
        rename(msg, "mediaUrl", "url");
        rename(msg, "mediaForwardUrl", "forwardUrl");
        rename(msg, "mediaName", "fileName");
        msg.remove("sendMessageStatus");
        msg.remove("conversationId");
        return call("im.sendMessage", null, "message", msg);
    }

    @Override
    public Task<ImKitResult> retractMessage(String receiverId, Integer chatType, String msgId, String msgSeq) {
        return callBack("im.retractMessage", ImKitResult::new, "param",
            obj("receiverId", receiverId, "chatType", chatType, "msgId", msgId, "msgSeq", msgSeq));
    }

    @Override
    public Task<ImKitResult> rejectMessage(String rejectUserId) {
        return callBack("im.rejectMessage", ImKitResult::new, "rejectUserId", rejectUserId);
    }

    @Override
    public Task<ImKitResult> deleteMessages(String conversationId, List<String> sequences) {
        return callBack("im.deleteMessage", ImKitResult::new, "conversationId", conversationId, "sequences",
            array(sequences));
    }

    @Override
    public Task<ImKitResult> getHistoryMessages(String conversationId, String beginSeq, String endSeq,
        int maxPageSize, int order, String queryType) {
        return callBack("im.getHistoryMessages", ImKitResult::new, "param", obj("conversationId", conversationId,
            "beginSeq", beginSeq, "endSeq", endSeq, "maxPageSize", maxPageSize, "order", order, "queryType", queryType));
    }

    @Override
    public Task<ImKitResult> getHistoryConversations(String conversationId, String conversationVersion) {
        return call("im.getHistoryConversations", null, "conversationId", conversationId, "conversationVersion",
            conversationVersion);
    }

    @Override
    public Task<ImKitResult> deleteConversations(List<String> conversationIds) {
        return callBack("im.deleteConversations", ImKitResult::new, "conversationIds", array(conversationIds));
    }

    @Override
    public Task<ImKitResult> setConversationDisturbFlag(String covId, String flag) {
        return callBack("im.setConversationDisturbFlag", ImKitResult::new, "covId", covId, "flag", flag);
    }

    @Override
    public Task<ImKitResult> sendMessageRead(String userId, String msgId) {
        return callBack("im.sendMessageRead", ImKitResult::new, "userId", userId, "msgId", msgId);
    }

    @Override
    public Task<ImKitResult> getMessageRead(String timeStamp) {
        return callBack("im.getMessageRead", ImKitResult::new, "timeStamp", timeStamp);
    }

    @Override
    public Task<ImKitResult> reportPushToken(String pushToken) {
        return callBack("im.reportPushToken", ImKitResult::new, "pushToken", pushToken);
    }

    @Override
    public Task<ImKitResult> getLoginDevice() {
        return callBack("im.getLoginDevice", ImKitResult::new);
    }

    @Override
    public Task<ImKitResult> kickOffDevice(List<String> deviceIds) {
        return call("im.kickOffDevice", null, "deviceIds", array(deviceIds));
    }

    @Override
    public Task<ImKitResult> queryFileStatus(String mediaId) {
        return call("im.queryFileStatus", null, "mediaId", mediaId);
    }

    @Override
    public Task<ImKitResult> transferFile(String mediaUrl, String toGroupId, String toUid, String fromGroupId) {
        return callBack("im.transferFile", ImKitResult::new, "param",
            obj("mediaUrl", mediaUrl, "toGroupId", toGroupId, "toUid", toUid, "fromGroupId", fromGroupId));
    }

    /** The HMS app reads the file the caller names (a content or file URI, or a path) and uploads a copy. */
    @Override
    public Task<ImKitResult> uploadFile(IMUploadFileReq request) {
        JSONObject req = toJson(request);
        String uri = req.optString("uri");
        String path = Uri.parse(uri).getPath();
        File copy = new File(new File(context.getCacheDir(), "imkit" + ids.incrementAndGet()),
            new File(path == null ? uri : path).getName());
        try (InputStream in = open(uri)) {
            copy.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(copy)) {
                in.transferTo(out);
            }
        } catch (IOException | RuntimeException e) {
            return failed(new ApiException(IMClientApi.NOT_AVAILABLE, "cannot read " + uri));
        }
        boolean group = req.has("groupId");
        Task<ImKitResult> task = callBack("im.uploadFile", ImKitResult::new, "param", obj("chatType", group ? 2 : 1,
            "receiverId", req.opt(group ? "groupId" : "userId"), "filePath", copy.getPath(), "width", req.opt("width"),
            "height", req.opt("height"), "isOrigin", req.optBoolean("originPhoto"), "encryptFlag", "false"));
        return task.addOnSuccessListener(r -> copy.delete()).addOnFailureListener(e -> copy.delete());
    }

    /** Downloads into the HMS app's own storage, then writes the file where the caller asked (a content URI or a path). */
    @Override
    public Task<IMDownloadFileResp> downloadFile(String url, int photoType, String groupId, String filePath) {
        File temp = new File(context.getCacheDir(), "imkit-download" + ids.incrementAndGet());
        TaskCompletionSource<IMDownloadFileResp> source = new TaskCompletionSource<>();
        callBack("im.downloadFile", IMDownloadFileResp::new, "downloadParam", obj("url", url, "photoType", photoType,
            "groupId", groupId, "filePath", temp.getPath(), "encryptFlag", "false")).addOnSuccessListener(resp -> {
                try (InputStream in = new FileInputStream(temp); OutputStream out = filePath.startsWith("content:")
                    || filePath.startsWith("file:") ? context.getContentResolver().openOutputStream(Uri.parse(filePath))
                    : new FileOutputStream(filePath)) {
                    in.transferTo(out);
                    source.setResult(resp);
                } catch (IOException | RuntimeException e) {
                    source.setException(new ApiException(IMClientApi.NOT_AVAILABLE, "cannot write " + filePath));
                } finally {
                    temp.delete();
                }
            }).addOnFailureListener(source::setException);
        return source.getTask();
    }

    // ----- groups

    @Override
    public Task<ImKitResult> applyForJoinGroup(String groupId) {
        return call("open.sns.applyForJoinGroup", null, "groupID", groupId);
    }

    @Override
    public Task<ImKitResult> createGroup(String groupName, Integer groupType) {
        return call("open.sns.createGroup", null, "groupName", groupName, "groupType", groupType);
    }

    @Override
    public Task<ImKitResult> deleteGroupMember(String groupId, List<String> userIds) {
        return call("open.sns.deleteGroupMember", "groupResult", "groupId", groupId, "userIds", array(userIds));
    }

    @Override
    public Task<ImKitResult> dismissGroup(String groupId) {
        return call("open.sns.dismissGroup", null, "groupId", groupId);
    }

    @Override
    public Task<ImKitResult> getGroupInfo(String groupId) {
        return call("open.sns.getGroupInfo", "group", "groupId", groupId);
    }

    @Override
    public Task<ImKitResult> getGroupList(Integer limit, Integer offset) {
        return call("open.sns.getGroupList", "groupInfoList", "limit", limit, "offset", offset);
    }

    @Override
    public Task<ImKitResult> getGroupMemberList(String groupId, Integer limit, Integer offset) {
        return call("open.sns.getGroupMemberList", null, "groupId", groupId, "limit", limit, "offset", offset);
    }

    @Override
    public Task<ImKitResult> getGroupSettings(String groupId) {
        return call("open.sns.getGroupSetting", "groupSetting", "groupId", groupId);
    }

    @Override
    public Task<ImKitResult> inviteToJoinGroup(String groupId, List<String> userList) {
        return call("open.sns.inviteToJoinGroup", "groupResult", "groupID", groupId, "userList", array(userList));
    }

    @Override
    public Task<ImKitResult> modifyMemberNickName(String groupId, String memberNickname) {
        return call("open.sns.modifyMbNickname", null, "groupId", groupId, "memberNickname", memberNickname);
    }

    @Override
    public Task<ImKitResult> muteGroupMemberList(String groupId, List<String> userList, Integer muteState) {
        return call("open.sns.muteGroupMemberList", "groupResult", "groupId", groupId, "userList", array(userList),
            "muteState", muteState);
    }

    @Override
    public Task<ImKitResult> quitGroup(String groupId) {
        return call("open.sns.quitGroup", null, "groupId", groupId);
    }

    @Override
    public Task<ImKitResult> transferGroup(String groupId, String newOwnerId) {
        return call("open.sns.transferGroup", null, "groupID", groupId, "newOwnerID", newOwnerId);
    }

    @Override
    public Task<ImKitResult> updateGroupInfo(String groupId, String groupName, Integer muteState) {
        return call("open.sns.updateGroupInfo", null, "groupId", groupId, "groupName", groupName, "muteState", muteState);
    }

    @Override
    public Task<ImKitResult> updateGroupSettings(String groupId, Integer notifyOption, Integer stick) {
        return call("open.sns.updateGroupSettings", "groupSetting", "groupId", groupId, "notifyOption", notifyOption,
            "stick", stick);
    }

    // ----- config

    @Override
    public Task<ImKitResult> getImConfig() {
        return callBack("im.getIMConfig", ImKitResult::new);
    }

    // ----- the IM library

    /** A call answered at once: the reply's header tells success; key names the part of its body that is the answer. */
    private synchronized Task<ImKitResult> call(String api, String key, Object... params) {
        if (library == null) {
            return failed(new ApiException(IMClientApi.NOT_AVAILABLE, "IM kit not initialised"));
        }
        JSONObject reply = parse(library.huaweiSocialHandleMsg(api, request(api, obj(params))));
        JSONObject msg = reply.has("resMsg") ? reply.optJSONObject("resMsg") : reply;
        JSONObject header = msg.optJSONObject("header");
        if (header != null && header.optInt("error_code") != 0) {
            return failed(new ApiException(header.optInt("error_code"), header.optString("error_reason")));
        }
        JSONObject body = msg.optJSONObject("body");
        TaskCompletionSource<ImKitResult> source = new TaskCompletionSource<>();
        source.setResult(body == null ? null : result(key == null ? body : body.optJSONObject(key), ImKitResult::new));
        return source.getTask();
    }

    /** A call answered later through a callback: an answer with a header is an error, progress answers are skipped. */
    private synchronized <E extends IMessageEntity> Task<E> callBack(String api, Supplier<E> type, Object... params) {
        if (library == null) {
            return failed(new ApiException(IMClientApi.NOT_AVAILABLE, "IM kit not initialised"));
        }
        TaskCompletionSource<E> source = new TaskCompletionSource<>();
        String transactionId = String.valueOf(ids.incrementAndGet());
        library.huaweiSocialHandleMsgWithCallBack(api, transactionId, request(api, obj(params)), text -> {
            JSONObject answer = parse(text);
            JSONObject header = answer.optJSONObject("header");
            int resultCode = answer.optInt("resultCode");
            if (header != null) {
                source.setException(new ApiException(header.optInt("error_code"), header.optString("error_reason")));
            } else if (resultCode > 1 || resultCode < 0) {
                source.setException(new ApiException(answer.optInt("errorCode", resultCode),
                    answer.optString("errorMessage")));
            } else if (resultCode == 0) {
                source.setResult(result(answer, type));
            }
        });
        return source.getTask();
    }

    private void register(String type, Consumer<String> push) {
        SocialNativeBaseCallBack callBack = text -> push.accept(text);
        synchronized (this) {
            if (library != null) {
                library.registServiceCallBack(packageName + moduleName + CALLBACK + type, callBack);
            }
        }
    }

    private String request(String api, JSONObject body) {
        with(body, "packageName", packageName, "moduleName", moduleName, "selfModuleName", moduleName);
        return obj("reqMsg", obj("header", obj("apiName", api, "isDependLoginSNS", api.startsWith("im.")
            || api.startsWith("open.sns."), "transactionId", String.valueOf(ids.incrementAndGet())), "body", body))
            .toString();
    }

    private InputStream open(String uri) throws IOException {
        if (uri.startsWith("content:") || uri.startsWith("file:")) {
            return context.getContentResolver().openInputStream(Uri.parse(uri));
        }
        return new FileInputStream(uri);
    }

    // ----- entities

    private static <E extends IMessageEntity> E result(JSONObject json, Supplier<E> type) {
        if (json == null) {
            return null;
        }
        E entity = type.get();
        JsonUtil.jsonToEntity(json.toString(), entity);
        if (entity instanceof ImKitResult && json.optJSONObject("message") != null) {
            ((ImKitResult) entity).message = message(json.optJSONObject("message"));
        }
        return entity;
    }

    private static List<IMessageEntity> results(String text) {
        List<IMessageEntity> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                list.add(result(array.optJSONObject(i), ImKitResult::new));
            }
        } catch (JSONException e) {
            android.util.Log.w("ImKit", "not a list: " + text);
        }
        return list;
    }

    /** A message of the IM service as the kit carries it: its conversation is the group, or the other user. */
    private static MessageInfo message(JSONObject json) {
        int type = json.optInt("msgContentType");
        boolean media = type == 2 || type == 4 || type == 5 || type == 6;
        String group = json.optString("belongGroupId", json.optString("receiverId"));
        String peer = json.optInt("msgStatus") == 2 ? json.optString("senderId") : json.optString("receiverId");
        JSONObject info = with(parse(json.toString()), "messageContent", json.opt("content"),
            "sendMessageStatus", json.opt("sendMsgStatus"), "conversationId", json.optInt("chatType") == 2 ? group : peer,
            "mediaUrl", json.opt("url"), "mediaForwardUrl", json.opt("forwardUrl"), "mediaName", json.opt("fileName"));
        MessageInfo entity = media ? new FileMessageInfo() : new MessageInfo();
        JsonUtil.jsonToEntity(info.toString(), entity);
        return entity;
    }

    /** The @Packed fields of an entity, by name; nested entities are not carried this way. */
    private static JSONObject toJson(IMessageEntity entity) {
        JSONObject json = new JSONObject();
        for (Class<?> c = entity == null ? Object.class : entity.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Packed.class)) {
                    field.setAccessible(true);
                    try {
                        Object value = field.get(entity);
                        with(json, field.getName(), value instanceof List ? array((List<?>) value) : value);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return json;
    }

    private static <T> Task<T> failed(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    private static void rename(JSONObject json, String from, String to) {
        Object value = json.remove(from);
        if (value != null) {
            with(json, to, value);
        }
    }

    private static JSONArray array(List<?> list) {
        return list == null ? null : new JSONArray(list);
    }

    private static JSONObject parse(String text) {
        try {
            return text == null || text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONObject obj(Object... keyValues) {
        return with(new JSONObject(), keyValues);
    }

    /** Puts key/value pairs into json; a null value leaves its key out. */
    private static JSONObject with(JSONObject json, Object... keyValues) {
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
