/*
 * Turns the RTC callbacks for each room connection into game-facing events on the
 * IGameMMEEventHandler given to setEventHandler, and keeps the engine singleton's shared room
 * state in step. A successful join adds the connection to the engine's connection map, reports the
 * result by room type, points the RefreshEvent heartbeat at the room and may record it as the
 * joiner room. A failed join or a leave releases the connection, notifies listeners and drops the
 * pending join request. A failed join also moves the heartbeat to a remaining connection or back
 * to login heartbeat, and starts any pending role rollback on a pool thread. Volume values are
 * filtered before they reach the game, and quality and audio stats go to QualityReporter.
 */
package com.huawei.game.gmme.voice.rtc.handler;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.helper.GmmeRemoteRtnHelper;
import com.huawei.game.common.listener.EventNotifyHelper;
import com.huawei.game.common.utils.CollectionUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.VolumeInfo;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.core.constant.RoomRole;
import com.huawei.game.gmme.voice.core.room.RoomHelper;
import com.huawei.game.gmme.voice.heart.notify.VoiceEventListener;
import com.huawei.game.gmme.voice.rtc.quality.QualityReporter;
import com.huawei.game.gmme.voice.core.rtc.RtcConnection;
import com.huawei.game.gmme.voice.core.rtc.RtcConnectionEventHandler;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameVoiceEventHandler implements RtcConnectionEventHandler {
    private static final String TAG = "GameVoiceEventHandler";

    // warning codes that are forwarded to the game through onCreate
    private static final List<Integer> remoteRtnCodes = new ArrayList<Integer>() {
        {
            add(90000010);
            add(90000029);
            add(90000030);
        }
    };

    /**
     * Receives the game-facing callbacks; the methods that call it assume setEventHandler has run
     * before the first RTC event arrives.
     */
    private IGameMMEEventHandler eventHandler;

    /**
     * Submitted to the HTTPS pool from onJoinRoomFailure; it puts the user back in the joiner role
     * in whatever room getNeedRollBackRoom returns when the task runs.
     */
    private static void rollBackRoom() {
        GameVoiceEngineImpl.getInstance().changeUserRole(GameVoiceEngineImpl.getInstance().getNeedRollBackRoom(),
                RoomRole.ROOM_ROLE_JOINER.getValue());
    }

    /**
     * The flag tells QualityReporter whether the list describes the local user or remote users.
     */
    private void reportQuality(List<HRTCQualityInfo> hrtcQualityInfos, boolean isLocalUser) {
        QualityReporter.getInstance().reportQuality(hrtcQualityInfos, isLocalUser);
    }

    @Override
    public void setEventHandler(IGameMMEEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onWarning(RtcConnection rtcConnection, int code, String msg) {
        LogUtil.i(TAG, "Handler onWarning code : " + code + ", msg: " + msg);
        // Code 90000017 is only logged as an error; any other code reaches the game only if it is
        // in remoteRtnCodes.
        if (code == 90000017) {
            LogUtil.e(TAG, "RTC change user role failed. msg:" + msg);
        } else {
            if (remoteRtnCodes.contains(code)) {
                // The game gets the code and message from GmmeRemoteRtnHelper's Rtn, not the raw
                // RTC code and msg.
                Rtn rtn = GmmeRemoteRtnHelper.getRtn(code);
                eventHandler.onCreate(rtn.getCode(), rtn.getMsg());
            }
        }
    }

    @Override
    public void onUserRoleChanged(RtcConnection rtcConnection, HRTCUserInfo.HRTCRoleType oldRole,
            HRTCUserInfo.HRTCRoleType newRole) {
        String roomId = rtcConnection.getRoomId();
        // Becoming joiner makes this room both the joiner room and the heartbeat target. Any other
        // role clears the joiner room only if it pointed at this room, and leaves the heartbeat
        // target as it was.
        if (HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER == newRole) {
            GameVoiceEngineImpl.getInstance().setJoinerRoom(roomId);
            RefreshEvent.getInstance().setRoomId(roomId);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);
        } else if (roomId.equals(GameVoiceEngineImpl.getInstance().getJoinerRoom())) {
            GameVoiceEngineImpl.getInstance().setJoinerRoom(null);
        }

        String roleChange = "userRoleChange, room is " +
                roomId +
                ", oldRole: " +
                oldRole +
                "and newRole: " +
                newRole;
        LogUtil.i(TAG, roleChange);
    }

    @Override
    public void onConnectionChanged(RtcConnection rtcConnection, HRTCEnums.HRTCConnStateTypes connStateTypes, HRTCEnums.HRTCConnChangeReason connChangeReason, String description) {
        LogUtil.i(TAG, "Handler onConnectionChangedNotify " +
                "connStateTypes : " +
                connStateTypes +
                "connChangeReason : " +
                connChangeReason +
                "description : " +
                description);
    }

    @Override
    public void onLeaveRoom(RtcConnection rtcConnection, HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo statsInfo) {
        LogUtil.i(TAG, "Handler onLeaveRoom " +
                "reason : " +
                reason +
                "statsInfo : " +
                statsInfo);
        // Read before release, then used for the game callback, the listener notify and
        // removeJoinRequest.
        String roomId = rtcConnection.getRoomId();
        // A leave is reported with code 0 and the leave reason's text as its message.
        eventHandler.onLeaveRoom(roomId, 0, reason.toString());
        rtcConnection.release();

        // true marks a successful leave for listeners, and a new VoiceEventListener is built for
        // each call.
        EventNotifyHelper.sendEventNotify(GmmeConstants.EventType.LEAVE_ROOM, roomId, true, null,
                new VoiceEventListener());
        RoomHelper.removeJoinRequest(roomId);
    }

    @Override
    public void onJoinRoomSuccess(RtcConnection rtcConnection, String userId) {
        Map<String, RtcConnection> connectionMap = GameVoiceEngineImpl.getInstance().getConnectionMap();
        String roomId = rtcConnection.getRoomId();
        // Keyed by room id, so a second join for the same room replaces the earlier connection;
        // onJoinRoomFailure reads this map's size.
        connectionMap.put(roomId, rtcConnection);
        LogUtil.i(TAG, "Handler onJoinRoomSuccess roomId : " +
                roomId +
                ", userId: " +
                userId);
        // room type 2 is a national room
        if (RoomHelper.getRoomType(roomId) == 2) {
            eventHandler.onJoinNationalRoom(roomId, CommonErrorCode.SUCCESS.getCode(),
                    CommonErrorCode.SUCCESS.getMsg());
        } else {
            eventHandler.onJoinTeamRoom(roomId, CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());
        }

        // The heartbeat moves to the newly joined room whatever its role, while onUserRoleChanged
        // moves it only for the joiner role.
        RefreshEvent.getInstance().setRoomId(roomId);
        RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);

        // The joiner room is recorded only when RoomHelper's stored role for this room equals the
        // joiner value.
        if (RoomHelper.getRoomRole(roomId) == RoomRole.ROOM_ROLE_JOINER.getValue()) {
            GameVoiceEngineImpl.getInstance().setJoinerRoom(roomId);
        }

        EventNotifyHelper.sendEventNotify(GmmeConstants.EventType.JOIN_ROOM, rtcConnection.getRoomId(), true, null,
                new VoiceEventListener());
    }

    @Override
    public void onRemoteUserOffline(RtcConnection rtcConnection, String userId, int reason) {
        String roomId = rtcConnection.getRoomId();
        LogUtil.i(TAG, "Handler onRemoteUserOffline roomId : " +
                roomId +
                ", userId: " +
                userId +
                "reason : " +
                reason);
    }

    @Override
    public void onRemoteAudioStateChanged(RtcConnection rtcConnection, String userId, HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
        String roomId = rtcConnection.getRoomId();
        LogUtil.i(TAG, "Handler onRemoteAudioStateChangedNotify roomId : " +
                roomId +
                " , userId: " +
                userId +
                " state : " +
                state +
                " reason : " +
                reason);
        // The player id is converted to an open id; the flag is true only for the STOPPED state,
        // so every other state reports false.
        eventHandler.onRemoteMicroStateChanged(rtcConnection.getRoomId(), ConvertPlayerIdHelper.getOpenIdByPlayerId(userId),
                state == HRTCEnums.HRTCRemoteAudioStreamState.HRTC_REMOTE_AUDIO_STATE_STOPPED);
    }

    @Override
    public void onRemoteUserOnline(RtcConnection rtcConnection, String userId, String userName) {
        String roomId = rtcConnection.getRoomId();
        LogUtil.i(TAG, "Handler onRemoteUserOnline roomId : " +
                roomId +
                ", userId: " +
                userId +
                "userName : " +
                userName);
    }

    @Override
    public void onUserVolumeStats(RtcConnection rtcConnection, List<HRTCVolumeInfo> hrtcVolumeInfos, int totalVolume) {
        List<String> speakers = new ArrayList<>();
        List<VolumeInfo> volumeInfos = new ArrayList<>();
        // Entries with volume 0 are dropped. Example: p1 at 0 and p2 at 35 give speakers
        // [openId(p2)] and volumeInfos [(openId(p2), 35)].
        for (HRTCVolumeInfo volumeInfo : hrtcVolumeInfos) {
            if (volumeInfo.getVolume() != 0) {
                String openId = ConvertPlayerIdHelper.getOpenIdByPlayerId(volumeInfo.getUserId());
                speakers.add(openId);
                volumeInfos.add(new VolumeInfo(openId, volumeInfo.getVolume()));
            }
        }
        // nothing is reported when no one has a non-zero volume
        if (CollectionUtil.isEmpty(volumeInfos)) {
            return;
        }
        // Both callbacks get the same filtered users in the same order.
        eventHandler.onSpeakersDetection(speakers);
        eventHandler.onSpeakersDetectionEx(volumeInfos);
    }

    /**
     * notify network quality of local and remote users during the call.
     *
     * @param rtcConnection          the connection of the room
     * @param hrtcLocalQualityStats  the quality of local user
     * @param hrtcRemoteQualityStats the quality of remote users
     */
    @Override
    public void onNetworkQuality(RtcConnection rtcConnection, List<HRTCQualityInfo> hrtcLocalQualityStats, List<HRTCQualityInfo> hrtcRemoteQualityStats) {
        // The local list is reported before the remote one.
        reportQuality(hrtcLocalQualityStats, true);
        reportQuality(hrtcRemoteQualityStats, false);
    }

    /**
     * Occurs when joining a room fails.
     *
     * @param rtcConnection the connection of the room
     * @param reason        the error code
     * @param msg           the error message
     */
    @Override
    public void onJoinRoomFailure(RtcConnection rtcConnection, int reason, String msg) {
        LogUtil.i(TAG, "Handler onJoinRoomFailure code : " +
                reason +
                ", msg: " +
                msg);
        String roomId = rtcConnection.getRoomId();
        // The joiner room is cleared only when it points at the room that failed.
        if (roomId.equals(GameVoiceEngineImpl.getInstance().getJoinerRoom())) {
            GameVoiceEngineImpl.getInstance().setJoinerRoom(null);
        }
        Map<String, RtcConnection> connectionMap = GameVoiceEngineImpl.getInstance().getConnectionMap();
        // The connection is released before the map is checked; the map's size then picks the
        // heartbeat target.
        rtcConnection.release();
        // Example: an empty map gives login heartbeat with a null room; a map holding only "B"
        // gives a room heartbeat on "B". With several rooms, the first key in the map's iteration
        // order is used.
        if (connectionMap.size() == 0) {
            RefreshEvent.getInstance().setRoomId(null);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.LOGIN_HEARTBEAT);
        } else {
            RefreshEvent.getInstance().setRoomId(connectionMap.keySet().iterator().next());
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);
        }

        // The failure reason goes through GmmeRemoteRtnHelper, and the game callback is chosen by
        // room type, as in onJoinRoomSuccess.
        Rtn rtn = GmmeRemoteRtnHelper.getRtn(reason);
        if (RoomHelper.getRoomType(roomId) == 2) {
            eventHandler.onJoinNationalRoom(roomId, rtn.getCode(), rtn.getMsg());
        } else {
            eventHandler.onJoinTeamRoom(roomId, rtn.getCode(), rtn.getMsg());
        }

        // The rollback runs on the HTTPS pool, so this callback carries on and returns without
        // waiting for changeUserRole.
        if (GameVoiceEngineImpl.getInstance().getNeedRollBackRoom() != null) {
            SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor().execute(GameVoiceEventHandler::rollBackRoom);
        }

        // false marks a failed join for listeners.
        EventNotifyHelper.sendEventNotify(GmmeConstants.EventType.JOIN_ROOM, roomId, false, null,
                new VoiceEventListener());
        RoomHelper.removeJoinRequest(roomId);
    }

    /**
     * reports the statistics of local and remote audio streams.
     *
     * @param rtcConnection the connection of the room
     * @param localStats    the result of the local user,
     * @param remoteStats   the result of the remote users.
     */
    @Override
    public void onAudioStats(RtcConnection rtcConnection, List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats) {
        // Both lists go to QualityReporter as they arrive.
        QualityReporter.getInstance().reportAudioStats(localStats, remoteStats);
    }
}
