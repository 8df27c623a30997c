/*
 * Handles three kinds of voice control: toggling the local microphone, asking the backend to
 * forbid players in a room the local player owns, and muting remote players' audio on this client
 * only. Each room operation checks its inputs, fetches the room's server info through RoomHelper,
 * acts, and then reports the outcome to the engine's event handler as a code and message instead
 * of throwing. Forbid calls need the local player to be the room owner and go through
 * sendForbidRequest. Mute calls act only on the RtcConnection stored for that room id in the
 * engine's connection map. Player ids are turned into open ids before they reach any callback.
 */
package com.huawei.game.gmme.voice.core.audio;

import android.text.TextUtils;

import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.helper.GmmeRemoteRtnHelper;
import com.huawei.game.common.helper.HaReportHelper;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.common.utils.CollectionUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.core.room.RoomHelper;
import com.huawei.game.gmme.voice.core.rtc.RtcConnection;
import com.huawei.game.gmme.voice.internal.https.GmmeSdkBackend;
import com.huawei.game.gmme.voice.internal.https.model.ForbidPlayerRequest;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PlayerMuteController {
    private static final String logTag = "PlayerMuteController";
    /**
     * Shared source of the local player id, service token, app id, event handler and per-room RTC
     * connections; every method reads from it on each call.
     */
    private final GameVoiceEngineImpl engine;

    public PlayerMuteController(GameVoiceEngineImpl engine) {
        this.engine = engine;
    }

    /**
     * Builds one backend forbid request that carries the method name, service token, a request id,
     * app id and SDK version, plus the target ids and the all-players flag. It returns the backend
     * task, and callers test isSuccessful on it right away.
     */
    private Task<BaseResponse> sendForbidRequest(String roomId,
            List<String> playerIds, boolean mute, boolean isAll) {
        ForbidPlayerRequest request = new ForbidPlayerRequest().muteSet(mute);
        request.setRoomId(roomId);
        request.methodSet("client.gmme.player.mute").serviceTokenSet(engine.getServiceToken())
            .requestIdSet().appIdSet(engine.getEngineParams().getAgcAppId())
            .sdkVersionCodeSet(GameMediaEngine.getVersion());
        request.setMutePlayerIds(playerIds);
        request.setMuteAll(isAll);
        return GmmeSdkBackend.forbidPlayersByOwner(request);
    }

    /**
     * Collects the open id of every room player except the local one. For example, players [A, B,
     * C] with local player B gives the open ids of A and C. getPlayers must not be null, because
     * forEach is called on it.
     */
    private List<String> getOtherPlayerOpenIds(ServerRoomInfo serverRoomInfo) {
        List<String> openIds = new ArrayList<>();
        serverRoomInfo.getPlayers().forEach(player -> {
            if (!Objects.equals(player.getPlayerId(), engine.getPlayerId())) {
                openIds.add(ConvertPlayerIdHelper.getOpenIdByPlayerId(player.getPlayerId()));
            }
        });
        return openIds;
    }

    /**
     * Converts the id to an open id before the callback, even on the invalid-parameter path where
     * the id may be empty.
     */
    private void notifyForbidPlayer(String roomID, String playerId, boolean isMute,
            int retcode, String msg) {
        String openId = ConvertPlayerIdHelper.getOpenIdByPlayerId(playerId);
        engine.getGmmeEventHandler().onForbidPlayer(roomID, openId, isMute, retcode, msg);
    }

    private void notifyMutePlayer(String roomID, String remoteOtherPlayerId, boolean isMute,
            int retcode, String msg) {
        String openId = ConvertPlayerIdHelper.getOpenIdByPlayerId(remoteOtherPlayerId);
        engine.getGmmeEventHandler().onMutePlayer(roomID, openId, isMute, retcode, msg);
    }

    /**
     * Returns 0 on success, otherwise the RTC code mapped through GmmeRemoteRtnHelper. The event
     * report records the muted state (!open) with 1 for failure and 0 for success.
     */
    public int enableMic(boolean open) {
        int rtcRetcode = engine.getRTCEngineProxy().enableLocalAudio(open);
        if (rtcRetcode != 0) {
            LogUtil.e(logTag, "enableMic failed, rtcRetcode:" + rtcRetcode);
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(rtcRetcode);

            // 事件上报
            HaReportHelper.reportMuteLocalAudioEvent(!open, 1);
            return rtn.getCode();
        }

        // 事件上报
        HaReportHelper.reportMuteLocalAudioEvent(!open, 0);

        return 0;
    }

    /**
     * Forbidding reports through onForbidPlayer on every path. Both validation stages report
     * PARAM_INVALID, so an empty id, a missing room, a room with no players and a caller who is
     * not the owner all look the same to the callback.
     */
    public void forbidPlayer(String roomID, String remoteOtherPlayerId,
            boolean isForbid) {
        if (TextUtils.isEmpty(roomID) || TextUtils.isEmpty(remoteOtherPlayerId)) {
            LogUtil.w(logTag, "forbidPlayer param invalid.");
            notifyForbidPlayer(roomID, remoteOtherPlayerId, isForbid,
                    CommonErrorCode.PARAM_INVALID.getCode(), CommonErrorCode.PARAM_INVALID.getMsg());
            return;
        }
        // A null result means the room could not be found on the server, and it is treated as an
        // invalid parameter.
        ServerRoomInfo serverRoomInfo = RoomHelper.fetchRoomInfo(roomID);
        // Only the room owner may forbid. The comparison calls equals on the local player id, so
        // that id must be set.
        if (serverRoomInfo == null || CollectionUtil.isEmpty(serverRoomInfo.getPlayers())
                || !engine.getPlayerId().equals(serverRoomInfo.getOwnerId())) {
            LogUtil.w(logTag, "forbidPlayer param invalid.");
            notifyForbidPlayer(roomID, remoteOtherPlayerId, isForbid,
                    CommonErrorCode.PARAM_INVALID.getCode(), CommonErrorCode.PARAM_INVALID.getMsg());
            return;
        }
        String openId = ConvertPlayerIdHelper.getOpenIdByPlayerId(remoteOtherPlayerId);
        // Sends a single-player request with isAll false; the backend receives the raw player id
        // while the callback receives the open id computed above.
        Task<BaseResponse> task = sendForbidRequest(roomID,
                Collections.singletonList(remoteOtherPlayerId), isForbid, false);
        // On failure, the task's exception is mapped to a code and message for the callback.
        if (!task.isSuccessful()) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(task.getException());
            engine.getGmmeEventHandler().onForbidPlayer(roomID,
                    openId, isForbid, rtn.getCode(), rtn.getMsg());
            LogUtil.e(logTag, "forbidPlayer failed! rtn: " + rtn);

            return;
        }
        engine.getGmmeEventHandler().onForbidPlayer(roomID,
                openId, isForbid, CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());
    }

    /**
     * Forbids every player except the owner and reports through onForbidAllPlayers. It follows the
     * same validation as forbidPlayer, and on rejection it passes an empty open-id list.
     */
    public void forbidAllPlayers(String roomID, boolean isForbid) {
        if (TextUtils.isEmpty(roomID)) {
            LogUtil.w(logTag, "forbidAllPlayers param invalid.");
            engine.getGmmeEventHandler().onForbidAllPlayers(roomID,
                    new ArrayList<>(), isForbid, CommonErrorCode.PARAM_INVALID.getCode(),
                    CommonErrorCode.PARAM_INVALID.getMsg());
            return;
        }

        ServerRoomInfo roomInfo = RoomHelper.fetchRoomInfo(roomID);
        if (roomInfo == null || CollectionUtil.isEmpty(roomInfo.getPlayers())
                || !engine.getPlayerId().equals(roomInfo.getOwnerId())) {
            LogUtil.w(logTag, "forbidAllPlayers param invalid.");
            engine.getGmmeEventHandler().onForbidAllPlayers(roomID,
                    new ArrayList<>(), isForbid, CommonErrorCode.PARAM_INVALID.getCode(),
                    CommonErrorCode.PARAM_INVALID.getMsg());
            return;
        }
        // Two parallel lists in the same order: raw ids go to the backend and open ids go to the
        // callback.
        List<String> playerIds = new ArrayList<>();
        List<String> forbiddenOpenIds = new ArrayList<>();
        for (ServerPlayerInfo player : roomInfo.getPlayers()) {
            if (!engine.getPlayerId().equals(player.getPlayerId())) {
                playerIds.add(player.getPlayerId());
                forbiddenOpenIds.add(ConvertPlayerIdHelper.getOpenIdByPlayerId(player.getPlayerId()));
            }
        }
        // If the owner is alone in the room, no request is sent and success is still reported with
        // an empty list. With players [owner, A, B], the request carries [A, B] and isAll true.
        if (CollectionUtil.isNotEmpty(playerIds)) {
            Task<BaseResponse> task = sendForbidRequest(roomID, playerIds, isForbid, true);
            if (!task.isSuccessful()) {
                Rtn rtn = GmmeRemoteRtnHelper.getRtn(task.getException());
                engine.getGmmeEventHandler().onForbidAllPlayers(roomID, forbiddenOpenIds,
                        isForbid, rtn.getCode(), rtn.getMsg());
                LogUtil.e(logTag, "forbidAllPlayers failed! rtn: " + rtn);
                return;
            }
        }
        engine.getGmmeEventHandler().onForbidAllPlayers(roomID, forbiddenOpenIds,
                isForbid, CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());
    }

    /**
     * Muting changes only what this client hears, so there is no owner check. Every path reports
     * through onMutePlayer. Muting yourself is rejected before any room lookup.
     */
    public void mutePlayer(String roomID, String remotePlayerId, boolean mute) {
        if (TextUtils.isEmpty(remotePlayerId) || TextUtils.isEmpty(roomID)) {
            LogUtil.w(logTag, "mutePlayer param invalid.");
            notifyMutePlayer(roomID, remotePlayerId, mute,
                    CommonErrorCode.PARAM_INVALID.getCode(), CommonErrorCode.PARAM_INVALID.getMsg());
            return;
        }
        if (remotePlayerId.equals(engine.getPlayerId())) {
            notifyMutePlayer(roomID, remotePlayerId, mute,
                    GmmeErrCode.NOT_SUPPORT_MUTE_YOURSELF.getCode(), GmmeErrCode.NOT_SUPPORT_MUTE_YOURSELF.toString());
            return;
        }
        // The room must exist on the server even though the mute itself goes through the local RTC
        // connection.
        ServerRoomInfo serverRoomInfo = RoomHelper.fetchRoomInfo(roomID);
        if (serverRoomInfo == null) {
            LogUtil.w(logTag, "mutePlayer param invalid.");
            notifyMutePlayer(roomID, remotePlayerId, mute, CommonErrorCode.PARAM_INVALID.getCode(),
                    CommonErrorCode.PARAM_INVALID.getMsg());
            return;
        }
        // The connection map is keyed by room id. Having no entry means this client has no RTC
        // connection for the room, which is reported as ROOM_NOT_EXIST.
        RtcConnection connection = engine.getConnectionMap().get(roomID);
        if (connection == null) {
            LogUtil.w(logTag, "mutePlayer failed :" + GmmeErrCode.ROOM_NOT_EXIST);
            notifyMutePlayer(roomID, remotePlayerId, mute, GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeErrCode.ROOM_NOT_EXIST.toString());
            return;
        }
        // Any nonzero RTC code is a failure; it is mapped to a Rtn for the callback and reported
        // with status 1.
        int rtcRetcode = connection.muteRemoteAudio(remotePlayerId, mute);
        if (rtcRetcode != 0) {
            LogUtil.e(logTag, "mute remote audio failed, rtcRetcode:" + rtcRetcode);
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(rtcRetcode);
            notifyMutePlayer(roomID, remotePlayerId, mute, rtn.getCode(), rtn.getMsg());

            // 事件上报
            HaReportHelper.reportMuteRemoteAudioEvent(remotePlayerId, mute, 1);
            return;
        }
        notifyMutePlayer(roomID, remotePlayerId, mute, CommonErrorCode.SUCCESS.getCode(),
                CommonErrorCode.SUCCESS.getMsg());

        // 事件上报
        HaReportHelper.reportMuteRemoteAudioEvent(remotePlayerId, mute, 0);
    }

    /**
     * 对房间里的其他所有人静音
     *
     * @param roomId 房间id
     * @param mute true静音 false解除静音
     */
    public void muteAllPlayers(String roomId, boolean mute) {
        // Room info is fetched before roomId is checked, then the id, the info and the player list
        // are validated together; any failure reports PARAM_INVALID with an empty list.
        ServerRoomInfo serverRoomInfo = RoomHelper.fetchRoomInfo(roomId);
        if (TextUtils.isEmpty(roomId) || serverRoomInfo == null || CollectionUtil.isEmpty(serverRoomInfo.getPlayers())) {
            LogUtil.w(logTag, "muteAllPlayers param invalid.");
            engine.getGmmeEventHandler().onMuteAllPlayers(roomId, new ArrayList<>(), mute,
                    CommonErrorCode.PARAM_INVALID.getCode(), CommonErrorCode.PARAM_INVALID.getMsg());
            return;
        }
        // Open ids are computed before the connection check, but the ROOM_NOT_EXIST path still
        // reports an empty list.
        List<String> playerOpenIds = getOtherPlayerOpenIds(serverRoomInfo);
        RtcConnection connection = engine.getConnectionMap().get(roomId);
        if (connection == null) {
            LogUtil.w(logTag, "muteAllPlayers failed :" + GmmeErrCode.ROOM_NOT_EXIST);
            engine.getGmmeEventHandler().onMuteAllPlayers(roomId, new ArrayList<>(), mute,
                    GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeErrCode.ROOM_NOT_EXIST.toString());
            return;
        }
        // A single RTC call mutes or unmutes all remote audio. The callback receives the other
        // players' open ids taken from server info, not from the RTC side.
        int rtcRetcode = connection.muteAllRemoteAudio(mute);
        if (rtcRetcode != 0) {
            LogUtil.e(logTag, "mute remote audio failed, rtcRetcode:" + rtcRetcode);
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(rtcRetcode);
            engine.getGmmeEventHandler().onMuteAllPlayers(roomId, playerOpenIds, mute,
                    rtn.getCode(), rtn.getMsg());

            // 事件上报
            HaReportHelper.reportMuteRemoteAudioEvent(GameVoiceEngineImpl.getInstance().getPlayerId(),
                    mute, 1);
            return;
        }
        // The success report passes an empty player id, while the failure report above passes the
        // local player id from the engine singleton.
        engine.getGmmeEventHandler().onMuteAllPlayers(roomId, playerOpenIds, mute,
                CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());

        // 事件上报
        HaReportHelper.reportMuteRemoteAudioEvent("", mute, 0);
    }
}
