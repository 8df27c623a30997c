/*
 * Polls the backend for pending player commands while at least one RTC connection exists, and
 * turns each Mute or UnMute command into a role change for this player in the command's room.
 * After a successful change it sends a PLAYER_MUTE event notify carrying the old role, new role
 * and forbidden state. It then tells the app through onForbiddenByOwner. Unsupported commands are
 * logged and skipped, and a failed query or role change is only logged.
 */
package com.huawei.game.gmme.voice.core.task.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.helper.GmmeRemoteRtnHelper;
import com.huawei.game.common.https.model.BaseRequest;
import com.huawei.game.common.listener.EventNotifyHelper;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.task.manger.ITaskExcutor;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.core.constant.RoomRole;
import com.huawei.game.gmme.voice.core.room.RoomHelper;
import com.huawei.game.gmme.voice.heart.notify.VoiceEventListener;
import com.huawei.game.gmme.voice.internal.https.GmmeSdkBackend;
import com.huawei.game.gmme.voice.internal.https.model.InboxCmdInfo;
import com.huawei.game.gmme.voice.internal.https.model.InboxCmdRsp;
import com.huawei.hmf.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerCommandTask implements ITaskExcutor {
    private static final String TAG = "PlayerCommandTask";
    /**
     * Token sent with every command query; it is fixed at construction, so a changed token needs a
     * new task instance.
     */
    private String serviceToken;

    public PlayerCommandTask(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    @Override
    public void run() {
        // With no connected rooms no command can apply, so the backend is not queried at all.
        if (GameVoiceEngineImpl.getInstance().getConnectionMap().isEmpty()) {
            return;
        }
        String appId = GameVoiceEngineImpl.getInstance().getEngineParams().getAgcAppId();
        Task<InboxCmdRsp> queryPlayerCommands = GmmeSdkBackend.queryPlayerCommands(
            new BaseRequest().methodSet("client.gmme.player.cmd.get")
                .serviceTokenSet(serviceToken)
                .requestIdSet().appIdSet(appId));
        if (!queryPlayerCommands.isSuccessful()) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(queryPlayerCommands.getException());
            LogUtil.e(TAG, "queryPlayerCommands failed! rtn: " + rtn);
            return;
        }
        List<InboxCmdInfo> inboxCmdInfoList = queryPlayerCommands.getResult().getInboxCmdInfoList();
        if (inboxCmdInfoList == null || inboxCmdInfoList.isEmpty()) {
            return;
        }
        for (InboxCmdInfo inboxCmdInfo : inboxCmdInfoList) {
            // Converted to text so it can be compared with the engine's string room ids, such as
            // the joiner room.
            String roomId = String.valueOf(inboxCmdInfo.getRoomId());
            // The cmd field holds JSON text, and only its cmdName entry is read.
            String cmd = (String) new Gson().fromJson(inboxCmdInfo.getCmd(), Map.class).get("cmdName");
            boolean isForbidden;
            int role;
            // Mute always demotes to player role and marks the player forbidden, whatever the
            // current room state.
            if (cmd.equals("Mute")) {
                role = RoomRole.ROOM_ROLE_PLAYER.getValue();
                isForbidden = true;
            } else if (cmd.equals("UnMute")) {
                // UnMute restores joiner role only when there is no joiner room or this is the
                // joiner room; e.g. with joiner room 100, an UnMute for room 200 yields player
                // role.
                if (!TextUtils.isEmpty(GameVoiceEngineImpl.getInstance().getJoinerRoom()) && !roomId.equals(
                    GameVoiceEngineImpl.getInstance().getJoinerRoom())) {
                    role = RoomRole.ROOM_ROLE_PLAYER.getValue();
                } else {
                    role = RoomRole.ROOM_ROLE_JOINER.getValue();
                }
                isForbidden = false;
            } else {
                // 不支持的指令，记录错误日志
                LogUtil.e("unsupport command " + cmd);
                continue;
            }
            applyRoleChange(roomId, role, isForbidden);
        }
    }

    /**
     * Reads the server's current role before changing it so the notify can report oldRole, which
     * is null when the lookup fails or the player is absent. A changeUserRole result other than 0
     * skips both the notify and the callback.
     */
    private void applyRoleChange(String roomId, int role, boolean isForbidden) {
        ServerPlayerInfo player = RoomHelper.getPlayerInfo(GameVoiceEngineImpl.getInstance().getPlayerId(), roomId);
        int ret = GameVoiceEngineImpl.getInstance().changeUserRole(roomId, role);
        if (ret == 0) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("oldRole", player == null ? null : player.getPlayerRole());
            extra.put("newRole", role);
            extra.put("isForbidden", isForbidden ? GmmeConstants.EventPlayerStatus.PLAYER_IS_FORBIDDEN
                : GmmeConstants.EventPlayerStatus.PLAYER_IS_NOT_FORBIDDEN);
            String extraJson = new GsonBuilder().create().toJson(extra);
            EventNotifyHelper.sendEventNotify(GmmeConstants.EventType.PLAYER_MUTE, roomId, true, extraJson,
                new VoiceEventListener());
            // MUTE/UNMUTE成功后需要回调一次自己被MUTE/UNMUTE的回调
            String playerId = GameVoiceEngineImpl.getInstance().getPlayerId();
            GameVoiceEngineImpl.getInstance()
                .getGmmeEventHandler()
                .onForbiddenByOwner(roomId, Collections.singletonList(ConvertPlayerIdHelper.getOpenIdByPlayerId(playerId)),
                    isForbidden);
        } else {
            LogUtil.e(TAG, "handleFobidden changeUserRole failed! result: " + ret);
        }
    }
}
