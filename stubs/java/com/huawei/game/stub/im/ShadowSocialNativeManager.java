/*
 * Stand-in for the native IM library (libImSdk, libframework, libhms-im, libhms-sns-open) behind
 * com.huawei.hms.open.sns.SocialNativeManager: a Robolectric shadow of its native methods, registered in
 * robolectric.properties. It plays the IM server in memory: account and login, groups and members,
 * messages by conversation, read receipts, devices and files. Requests arrive as the callers pass
 * them (api name, transaction id, request JSON, callback); asynchronous answers and pushes run on one
 * thread after the call returns. A run hands it a message from another player with receive(...).
 */

package com.huawei.game.stub.im;

import com.huawei.hms.open.sns.SocialNativeBaseCallBack;
import com.huawei.hms.open.sns.SocialNativeBasePlatformAbility;
import com.huawei.hms.open.sns.SocialNativeManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@Implements(SocialNativeManager.class)
public class ShadowSocialNativeManager {
    /** Error codes of this stand-in (header error_code / sendFailReason). */
    public static final int NOT_LOGGED_IN = 600201;

    public static final int NO_GROUP = 600202;

    public static final int NOT_OWNER = 600203;

    public static final int NOT_FOUND = 600204;

    public static final int NOT_MEMBER = 907134002;

    private static final String BAD_REQUEST = "{\"header\":{\"error_code\":1,\"error_reason\":\"bad request\"}}";

    private static final ExecutorService PUSHER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "im-native-stub");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<String, SocialNativeBaseCallBack> CALLBACKS = new ConcurrentHashMap<>();

    private static final Map<String, JSONObject> GROUPS = new LinkedHashMap<>();

    private static final Map<String, Map<String, JSONObject>> MEMBERS = new LinkedHashMap<>();

    private static final Map<String, List<JSONObject>> CONVERSATIONS = new LinkedHashMap<>();

    private static final Map<String, String> DISTURB_FLAGS = new LinkedHashMap<>();

    private static final List<JSONObject> READS = new ArrayList<>();

    private static final Set<String> REJECTED = new HashSet<>();

    private static final Map<String, byte[]> FILES = new LinkedHashMap<>();

    private static final AtomicInteger IDS = new AtomicInteger();

    private static String packageName = "";

    private static String selfModule = "";

    private static String userId;

    private static String accessToken;

    private static boolean online;

    private static JSONObject device = new JSONObject();

    /**
     * Robolectric runs this empty body in place of SocialNativeManager's static initializer, so
     * none of that class's own static setup runs under this shadow.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void huaweiSocialInit(String config) {
    }

    @Implementation
    protected void huaweiSocialDestory() {
    }

    @Implementation
    protected void registPlatformAbility(String abilityName, SocialNativeBasePlatformAbility ability) {
    }

    @Implementation
    protected void registServiceCallBack(String serviceName, SocialNativeBaseCallBack callBack) {
        CALLBACKS.put(serviceName, callBack);
    }

    @Implementation
    protected String huaweiSocialHandleMsg(String serviceName, String message) {
        try {
            return handle(serviceName, "", new JSONObject(message).getJSONObject("reqMsg"), null);
        } catch (JSONException e) {
            return BAD_REQUEST;
        }
    }

    @Implementation
    protected String huaweiSocialHandleMsgWithCallBack(String serviceName, String transactionId, String message,
        SocialNativeBaseCallBack callBack) {
        try {
            return handle(serviceName, transactionId, new JSONObject(message).getJSONObject("reqMsg"), callBack);
        } catch (JSONException e) {
            return BAD_REQUEST;
        }
    }

    /** A text message from another player reaches this client, as the IM server pushes it. */
    public static void receive(String senderUserId, String senderOpenId, int chatType, String receiverId,
        String content) {
        try {
            JSONObject msg = new JSONObject().put("msgId", "in-" + IDS.incrementAndGet()).put("chatType", chatType)
                .put("receiverId", receiverId).put("senderId", senderUserId).put("content", content)
                .put("msgContentType", 1).put("extraInfo", senderOpenId).put("msgStatus", 2).put("sendMsgStatus", 2);
            if (chatType == 2) {
                msg.put("belongGroupId", receiverId);
            }
            synchronized (ShadowSocialNativeManager.class) {
                store(chatType == 2 ? receiverId : senderUserId, msg);
            }
            push("callback_type_msg", msg.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The IM server drops this client's connection (for example when its token has expired). */
    public static void disconnect(boolean tokenInvalid) {
        synchronized (ShadowSocialNativeManager.class) {
            online = false;
            if (tokenInvalid) {
                accessToken = null;
            }
        }
        try {
            push("callback_type_connection",
                new JSONObject().put("status", 1).put("isTokenInvalid", tokenInvalid).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The game server puts a player into an IM group (a game channel's group). */
    public static synchronized void joinGroup(String groupId, String memberId) {
        try {
            if (!GROUPS.containsKey(groupId)) {
                GROUPS.put(groupId, new JSONObject().put("groupId", groupId).put("groupName", groupId)
                    .put("groupType", 1).put("ownerId", memberId).put("createTime", System.currentTimeMillis())
                    .put("muteState", 0).put("maxMemberNum", 500).put("notifyOption", 0).put("stickTime", "0"));
                MEMBERS.put(groupId, new LinkedHashMap<>());
            }
            MEMBERS.get(groupId).put(memberId, member(memberId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The game server takes a player out of an IM group. */
    public static synchronized void leaveGroup(String groupId, String memberId) {
        if (MEMBERS.containsKey(groupId)) {
            MEMBERS.get(groupId).remove(memberId);
        }
    }

    private static synchronized String handle(String api, String tx, JSONObject req, SocialNativeBaseCallBack cb)
        throws JSONException {
        JSONObject body = req.optJSONObject("body");
        if (body == null) {
            body = req;
        }
        if (body.has("packageName") && body.has("selfModuleName")) {
            packageName = body.getString("packageName");
            selfModule = body.getString("selfModuleName");
        }
        switch (api) {
            case "setClientConfig":
                packageName = body.optString("packageName");
                device = new JSONObject().put("deviceId", body.optString("deviceId"))
                    .put("deviceName", body.optString("deviceName")).put("phoneType", body.optString("phoneType"))
                    .put("subDeviceCategory", body.optString("subDeviceCategory"));
                return "";
            case "setAccount":
                userId = body.optString("userId", null);
                accessToken = body.optString("accessToken", null);
                boolean valid = userId != null && !userId.isEmpty();
                return new JSONObject().put("resMsg", header(valid ? 0 : 1, valid ? "" : "no user", api, tx)).toString();
            case "clearAccount":
                userId = null;
                accessToken = null;
                online = false;
                return "";
            case "im.getIMConfig":
                later(cb, new JSONObject().put("maxNumber", 500).put("retractTime", 120).put("editTime", 120)
                    .put("onlineBGTime", 300));
                return "";
            case "im.login":
                boolean tokenValid = accessToken != null && !accessToken.isEmpty() && userId != null;
                online = tokenValid;
                push("callback_type_connection", new JSONObject().put("status", tokenValid ? 0 : 1)
                    .put("isTokenInvalid", !tokenValid).toString());
                return im(api, tx, null);
            case "im.logoff":
            case "im.logout":
                online = false;
                push("callback_type_connection", new JSONObject().put("status", 1).put("isTokenInvalid", false).toString());
                return im(api, tx, null);
            case "im.getConnectionStatus":
                return im(api, tx, new JSONObject().put("connectionStatus",
                    new JSONObject().put("status", online ? 0 : 1).put("isTokenInvalid", false)));
            default:
        }
        if (!online) {
            String err = header(NOT_LOGGED_IN, "not logged in", api, tx).toString();
            if (cb != null) {
                later(cb, new JSONObject(err));
            }
            return api.startsWith("open.sns.") ? new JSONObject().put("resMsg", new JSONObject(err)).toString() : err;
        }
        if (api.startsWith("open.sns.")) {
            return group(api, tx, body);
        }
        return chat(api, tx, body, cb);
    }

    private static String chat(String api, String tx, JSONObject body, SocialNativeBaseCallBack cb) throws JSONException {
        JSONObject param = body.optJSONObject("param");
        switch (api) {
            case "im.sendMessage":
                send(body.getJSONObject("message"));
                return im(api, tx, null);
            case "im.getHistoryMessages":
                for (JSONObject msg : conversation(param.optString("conversationId"))) {
                    push("callback_type_msg", msg.toString());
                }
                later(cb, new JSONObject());
                return "";
            case "im.getHistoryConversations":
                JSONArray list = new JSONArray();
                for (Map.Entry<String, List<JSONObject>> entry : CONVERSATIONS.entrySet()) {
                    List<JSONObject> msgs = entry.getValue();
                    if (msgs.isEmpty() || !body.optString("conversationId").isEmpty()
                        && !body.optString("conversationId").equals(entry.getKey())) {
                        continue;
                    }
                    JSONObject last = msgs.get(msgs.size() - 1);
                    list.put(new JSONObject().put("conversationId", entry.getKey()).put("seq", last.getString("msgSeq"))
                        .put("ts", last.getString("cVersion")).put("count", msgs.size())
                        .put("readSeq", last.getString("msgSeq")).put("message", last));
                }
                push("callback_type_conversation", list.toString());
                return im(api, tx, null);
            case "im.retractMessage":
                JSONObject found = null;
                for (JSONObject msg : conversation(param.optString("receiverId"))) {
                    if (msg.getString("msgId").equals(param.optString("msgId"))) {
                        found = msg;
                    }
                }
                if (found == null || !userId.equals(found.optString("senderId"))) {
                    later(cb, header(found == null ? NOT_FOUND : NOT_OWNER, "cannot retract", api, tx));
                } else {
                    conversation(param.optString("receiverId")).remove(found);
                    later(cb, new JSONObject().put("ts", String.valueOf(System.currentTimeMillis())));
                }
                return "";
            case "im.rejectMessage":
                REJECTED.add(body.optString("rejectUserId"));
                break;
            case "im.deleteMessage":
                Set<String> seqs = strings(body.optJSONArray("sequences"));
                conversation(body.optString("conversationId")).removeIf(msg -> seqs.contains(msg.optString("msgSeq")));
                break;
            case "im.deleteConversations":
                CONVERSATIONS.keySet().removeAll(strings(body.optJSONArray("conversationIds")));
                break;
            case "im.setConversationDisturbFlag":
                DISTURB_FLAGS.put(body.optString("covId"), body.optString("flag"));
                break;
            case "im.sendMessageRead":
                READS.add(new JSONObject().put("msgId", body.optString("msgId"))
                    .put("ts", String.valueOf(System.currentTimeMillis())));
                break;
            case "im.getMessageRead":
                JSONArray reads = new JSONArray();
                long since = body.optString("timeStamp").isEmpty() ? 0 : Long.parseLong(body.optString("timeStamp"));
                for (JSONObject read : READS) {
                    if (Long.parseLong(read.getString("ts")) >= since) {
                        reads.put(read);
                    }
                }
                push("callback_type_readmessage", reads.toString());
                break;
            case "im.reportPushToken":
                break;
            case "im.getLoginDevice":
                later(cb, new JSONObject().put("deviceList", new JSONArray().put(device)));
                return "";
            case "im.kickOffDevice":
                if (strings(body.optJSONArray("deviceIds")).contains(device.optString("deviceId"))) {
                    online = false;
                }
                return im(api, tx, null);
            case "im.queryFileStatus":
                return im(api, tx, new JSONObject().put("fileStatus", FILES.containsKey(body.optString("mediaId")) ? 1 : 0));
            case "im.uploadFile":
                upload(param, cb);
                return "";
            case "im.downloadFile":
                download(body.getJSONObject("downloadParam"), cb);
                return "";
            case "im.transferFile":
                String mid = mid(param.optString("mediaUrl"));
                if (!FILES.containsKey(mid)) {
                    later(cb, header(NOT_FOUND, "no such file", api, tx));
                } else {
                    String copy = "m" + IDS.incrementAndGet();
                    FILES.put(copy, FILES.get(mid));
                    later(cb, new JSONObject().put("mediaUrl", url(copy, "")).put("forwardMediaUrl", url(copy, "")).put("mid", copy));
                }
                return "";
            default:
                return header(1, "unknown api " + api, api, tx).toString();
        }
        later(cb, new JSONObject());
        return "";
    }

    private static void send(JSONObject msg) throws JSONException {
        String receiver = msg.optString("receiverId");
        int chatType = msg.optInt("chatType");
        boolean member = chatType != 2 || MEMBERS.containsKey(receiver) && MEMBERS.get(receiver).containsKey(userId);
        boolean ok = !receiver.isEmpty() && member && !REJECTED.contains(receiver);
        msg.put("senderId", userId).put("msgStatus", 1).put("sendMsgStatus", ok ? 2 : 3)
            .put("sendFailReason", ok ? -1 : NOT_MEMBER);
        if (chatType == 2) {
            msg.put("belongGroupId", receiver);
        }
        if (ok) {
            store(receiver, msg);
        } else {
            msg.put("cVersion", String.valueOf(System.currentTimeMillis()));
        }
        push("callback_type_msg", msg.toString());
    }

    private static void store(String conversationId, JSONObject msg) throws JSONException {
        List<JSONObject> msgs = conversation(conversationId);
        msg.put("msgSeq", String.valueOf(msgs.size() + 1)).put("cVersion", String.valueOf(System.currentTimeMillis()));
        msgs.add(msg);
    }

    private static List<JSONObject> conversation(String id) {
        return CONVERSATIONS.computeIfAbsent(id, k -> new ArrayList<>());
    }

    private static void upload(JSONObject param, SocialNativeBaseCallBack cb) throws JSONException {
        File file = new File(param.optString("filePath"));
        try {
            byte[] data = Files.readAllBytes(file.toPath());
            String mid = "m" + IDS.incrementAndGet();
            FILES.put(mid, data);
            later(cb, new JSONObject().put("resultCode", 1).put("progress", 50));
            later(cb, new JSONObject().put("resultCode", 0).put("url", url(mid, file.getName()))
                .put("forwardUrl", url(mid, file.getName())).put("mid", mid).put("coverUrl", "").put("forwardCoverUrl", ""));
        } catch (java.io.IOException e) {
            later(cb, new JSONObject().put("resultCode", -1).put("errorMessage", "cannot read " + file));
        }
    }

    private static void download(JSONObject param, SocialNativeBaseCallBack cb) throws JSONException {
        String url = param.optString("url");
        byte[] data = FILES.get(mid(url));
        try {
            if (data == null) {
                throw new java.io.IOException("no such file " + url);
            }
            Files.write(new File(param.optString("filePath")).toPath(), data);
            later(cb, new JSONObject().put("resultCode", 0).put("fileUri", url.substring(url.lastIndexOf('/') + 1)));
        } catch (java.io.IOException e) {
            later(cb, new JSONObject().put("resultCode", 2).put("errorCode", NOT_FOUND).put("errorMessage", e.getMessage()));
        }
    }

    private static String group(String api, String tx, JSONObject body) throws JSONException {
        String groupId = body.optString("groupId", body.optString("groupID"));
        JSONObject group = GROUPS.get(groupId);
        Map<String, JSONObject> members = MEMBERS.get(groupId);
        JSONObject result = new JSONObject();
        if (api.equals("open.sns.createGroup")) {
            String id = "G" + IDS.incrementAndGet();
            GROUPS.put(id, new JSONObject().put("groupId", id).put("groupName", body.optString("groupName"))
                .put("groupType", body.optInt("groupType")).put("ownerId", userId)
                .put("createTime", System.currentTimeMillis()).put("muteState", 0).put("maxMemberNum", 500)
                .put("notifyOption", 0).put("stickTime", "0"));
            MEMBERS.put(id, new LinkedHashMap<>());
            MEMBERS.get(id).put(userId, member(userId).put("role", 1));
            return sns(api, tx, 0, "", result.put("groupId", id));
        }
        if (api.equals("open.sns.getGroupList")) {
            JSONArray list = new JSONArray();
            for (JSONObject g : GROUPS.values()) {
                if (MEMBERS.get(g.getString("groupId")).containsKey(userId)) {
                    list.put(info(g));
                }
            }
            return sns(api, tx, 0, "", result.put("groupInfoList",
                new JSONObject().put("totalNum", list.length()).put("groupList", page(list, body))));
        }
        if (group == null) {
            return sns(api, tx, NO_GROUP, "no such group", null);
        }
        boolean owner = userId.equals(group.getString("ownerId"));
        switch (api) {
            case "open.sns.getGroupInfo":
                return sns(api, tx, 0, "", result.put("group", info(group)));
            case "open.sns.getGroupMemberList":
                return sns(api, tx, 0, "", result.put("totalNum", members.size())
                    .put("groupMemberList", page(new JSONArray(members.values()), body)));
            case "open.sns.getGroupSetting":
            case "open.sns.updateGroupSettings":
                if (api.endsWith("updateGroupSettings")) {
                    group.put("notifyOption", body.optInt("notifyOption", group.getInt("notifyOption")));
                    group.put("stickTime", body.optInt("stick") == 1 ? String.valueOf(System.currentTimeMillis()) : "0");
                }
                return sns(api, tx, 0, "", result.put("groupSetting", new JSONObject().put("groupId", groupId)
                    .put("notifyOption", group.getInt("notifyOption")).put("stickTime", group.getString("stickTime"))));
            case "open.sns.applyForJoinGroup":
                members.put(userId, member(userId));
                return sns(api, tx, 0, "", null);
            case "open.sns.quitGroup":
                members.remove(userId);
                return sns(api, tx, 0, "", null);
            case "open.sns.modifyMbNickname":
                if (!members.containsKey(userId)) {
                    return sns(api, tx, NOT_MEMBER, "not a member", null);
                }
                members.get(userId).put("memberNickName", body.optString("memberNickname"));
                return sns(api, tx, 0, "", null);
            default:
        }
        if (!owner) {
            return sns(api, tx, NOT_OWNER, "only the owner may do this", null);
        }
        switch (api) {
            case "open.sns.dismissGroup":
                GROUPS.remove(groupId);
                MEMBERS.remove(groupId);
                return sns(api, tx, 0, "", null);
            case "open.sns.transferGroup":
                if (!members.containsKey(body.optString("newOwnerID"))) {
                    return sns(api, tx, NOT_MEMBER, "not a member", null);
                }
                group.put("ownerId", body.optString("newOwnerID"));
                return sns(api, tx, 0, "", null);
            case "open.sns.updateGroupInfo":
                group.put("groupName", body.optString("groupName", group.getString("groupName")));
                group.put("muteState", body.optInt("muteState", group.getInt("muteState")));
                return sns(api, tx, 0, "", null);
            default:
        }
        JSONArray failed = new JSONArray();
        for (String user : strings(body.optJSONArray(body.has("userIds") ? "userIds" : "userList"))) {
            boolean known = members.containsKey(user);
            if (api.endsWith("inviteToJoinGroup") && !known) {
                members.put(user, member(user));
            } else if (api.endsWith("deleteGroupMember") && known && !user.equals(userId)) {
                members.remove(user);
            } else if (api.endsWith("muteGroupMemberList") && known) {
                members.get(user).put("muteState", body.optInt("muteState"));
            } else {
                failed.put(new JSONObject().put("userId", user).put("resultCode", NOT_MEMBER)
                    .put("resultMessage", known ? "already a member or the owner" : "not a member"));
            }
        }
        return sns(api, tx, 0, "", result.put("groupResult", new JSONObject().put("groupId", groupId)
            .put("failedMemberList", failed)));
    }

    private static JSONObject info(JSONObject group) throws JSONException {
        Map<String, JSONObject> members = MEMBERS.get(group.getString("groupId"));
        JSONObject own = members.get(userId);
        return new JSONObject(group.toString()).put("userId", userId).put("currMemberNum", members.size())
            .put("joinTime", own == null ? 0 : own.getLong("joinTime")).put("joinType", 0)
            .put("updateTime", System.currentTimeMillis());
    }

    private static JSONObject member(String memberId) throws JSONException {
        return new JSONObject().put("memberId", memberId).put("memberNickName", memberId).put("role", 0)
            .put("joinTime", System.currentTimeMillis()).put("joinType", 0).put("muteState", 0)
            .put("updateTime", System.currentTimeMillis());
    }

    private static JSONArray page(JSONArray all, JSONObject body) throws JSONException {
        int limit = body.optInt("limit", all.length());
        int offset = body.optInt("offset", 0);
        JSONArray page = new JSONArray();
        for (int i = offset; i < all.length() && i < offset + limit; i++) {
            page.put(all.get(i));
        }
        return page;
    }

    private static Set<String> strings(JSONArray array) {
        Set<String> set = new HashSet<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            set.add(array.optString(i));
        }
        return set;
    }

    private static String url(String mid, String name) {
        return "https://im-files.stub/" + mid + "/" + name;
    }

    private static String mid(String url) {
        String[] parts = url.split("/");
        return parts.length > 3 ? parts[3] : "";
    }

    private static JSONObject header(int code, String reason, String api, String tx) throws JSONException {
        return new JSONObject().put("header", new JSONObject().put("error_code", code).put("error_reason", reason)
            .put("api_name", api).put("transaction_id", tx));
    }

    private static String im(String api, String tx, JSONObject body) throws JSONException {
        JSONObject reply = header(0, "", api, tx);
        return (body == null ? reply : reply.put("body", body)).toString();
    }

    private static String sns(String api, String tx, int code, String reason, JSONObject body) throws JSONException {
        JSONObject reply = header(code, reason, api, tx);
        if (body != null) {
            reply.put("body", body);
        }
        return new JSONObject().put("resMsg", reply).toString();
    }

    private static void later(SocialNativeBaseCallBack cb, JSONObject answer) {
        if (cb != null) {
            String text = answer.toString();
            PUSHER.execute(() -> cb.callback(text));
        }
    }

    private static void push(String type, String json) {
        String name = packageName + selfModule + type;
        PUSHER.execute(() -> {
            SocialNativeBaseCallBack cb = CALLBACKS.get(name);
            if (cb != null) {
                try {
                    cb.callback(json);
                } catch (RuntimeException e) {
                    android.util.Log.e("ImNativeStub", "callback " + name + " failed", e);
                }
            }
        });
    }
}
