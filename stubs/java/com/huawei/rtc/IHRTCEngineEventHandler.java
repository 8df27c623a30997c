/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): the callbacks of the engine and of
 * each room. Every callback does nothing unless a subclass overrides it.
 */

package com.huawei.rtc;

import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

public class IHRTCEngineEventHandler {
    public void onJoinRoomSuccess(String roomId, String userId) {
    }

    public void onJoinRoomFailure(int error, String msg) {
    }

    public void onLeaveRoom(HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo statsInfo) {
    }

    public void onUserRoleChanged(HRTCUserInfo.HRTCRoleType oldRole, HRTCUserInfo.HRTCRoleType newRole) {
    }

    public void onWarning(int warn, String msg) {
    }

    public void onError(int errorCode, String msg) {
    }

    public void onConnectionChangedNotify(HRTCEnums.HRTCConnStateTypes state, HRTCEnums.HRTCConnChangeReason reason,
        String description) {
    }

    public void onRemoteUserOnline(String roomId, String userId, String userName) {
    }

    public void onRemoteUserOffline(String roomId, String userId, int reason) {
    }

    public void onRemoteAudioStateChangedNotify(String roomId, String userId,
        HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
    }

    public void onLocalAudioStateChangedNotify(HRTCEnums.HRTCLocalAudioStreamState state,
        HRTCEnums.HRTCLocalAudioStreamStateReason reason) {
    }

    public void onUserVolumeStatsNotify(List<HRTCVolumeInfo> speakers, int totalVolume) {
    }

    public void onNetworkQualityNotify(List<HRTCQualityInfo> local, List<HRTCQualityInfo> remote) {
    }

    public void onAudioStatsNotify(List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats) {
    }
}
