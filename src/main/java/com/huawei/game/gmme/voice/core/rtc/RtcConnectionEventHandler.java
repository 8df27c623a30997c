/*
 * Callback contract for the RTC events of every room connection. RtcConnection's inner handler
 * calls every event method with itself as the first argument, so one implementation can serve many
 * rooms and keep state per connection. setEventHandler is the only method RtcConnection never
 * calls; it hands the implementation an IGameMMEEventHandler.
 */
package com.huawei.game.gmme.voice.core.rtc;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

/**
 * Receives the RTC events of each room connection, with the connection they came from.
 */
public interface RtcConnectionEventHandler {
    /**
     * Takes the game-level event handler; it is not called from RtcConnection.
     */
    void setEventHandler(IGameMMEEventHandler eventHandler);

    void onWarning(RtcConnection rtcConnection, int code, String msg);

    void onUserRoleChanged(RtcConnection rtcConnection, HRTCUserInfo.HRTCRoleType oldRole,
        HRTCUserInfo.HRTCRoleType newRole);

    /**
     * description is the text that came with the RTC connection-change callback.
     */
    void onConnectionChanged(RtcConnection rtcConnection, HRTCEnums.HRTCConnStateTypes connStateTypes,
        HRTCEnums.HRTCConnChangeReason connChangeReason, String description);

    /**
     * Comes with the leave reason and the statistics reported by the room.
     */
    void onLeaveRoom(RtcConnection rtcConnection, HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo statsInfo);

    void onJoinRoomSuccess(RtcConnection rtcConnection, String userId);

    /**
     * reason is the raw int from the RTC SDK's offline callback.
     */
    void onRemoteUserOffline(RtcConnection rtcConnection, String userId, int reason);

    void onRemoteAudioStateChanged(RtcConnection rtcConnection, String userId,
        HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason);

    void onRemoteUserOnline(RtcConnection rtcConnection, String userId, String userName);

    /**
     * The volume list comes straight from the RTC callback and is not copied.
     */
    void onUserVolumeStats(RtcConnection rtcConnection, List<HRTCVolumeInfo> hrtcVolumeInfos, int totalVolume);

    void onNetworkQuality(RtcConnection rtcConnection, List<HRTCQualityInfo> localQuality,
        List<HRTCQualityInfo> remoteQuality);

    /**
     * reason carries the error code from the RTC join-failure callback, and msg carries its text.
     */
    void onJoinRoomFailure(RtcConnection rtcConnection, int reason, String msg);

    void onAudioStats(RtcConnection rtcConnection, List<HRTCLocalAudioStats> localStats,
        List<HRTCRemoteAudioStats> remoteStats);
}
