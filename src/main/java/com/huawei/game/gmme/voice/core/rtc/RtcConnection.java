/*
 * Wraps one HRTCRoom together with its room id. Control calls (join, leave, role change, muting)
 * go straight to the room and return its int result unchanged, and release destroys the room. The
 * constructor installs an inner IHRTCEngineEventHandler that forwards each room event to a shared
 * RtcConnectionEventHandler, with this connection as the first argument, so one handler can tell
 * rooms apart. Room ids carried in the events are dropped, because the connection already
 * identifies the room.
 */
package com.huawei.game.gmme.voice.core.rtc;

import com.huawei.rtc.HRTCRoom;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCJoinParam;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.List;

/**
 * One RTC room. Its events go to the RtcConnectionEventHandler with this connection.
 */
public class RtcConnection {
    private final String roomId;

    /**
     * Owned by this connection; release destroys it.
     */
    private final HRTCRoom room;

    /**
     * Package-private, so only code in this package creates connections; the room's event handler
     * is installed here, before join can be called through this object.
     */
    RtcConnection(String roomId, HRTCRoom room, RtcConnectionEventHandler handler) {
        this.roomId = roomId;
        this.room = room;
        room.setRoomEventHandler(new RoomEvents(handler));
    }

    public String getRoomId() {
        return roomId;
    }

    public int join(HRTCJoinParam param) {
        // Returns the room's int code unchanged; the join outcome is also reported through the
        // forwarded join success and failure events.
        return room.joinRoom(param);
    }

    public int leave() {
        return room.leaveRoom();
    }

    public void release() {
        // Only destroys the room; it does not call leave itself.
        room.destroy();
    }

    public int updateRole(HRTCUserInfo.HRTCRoleType role, String signature, long ctime) {
        // The signature and ctime are passed to the room unchanged along with the new role.
        return room.changeUserRole(role, signature, ctime);
    }

    /**
     * Mutes one remote user's audio by user id.
     */
    public int muteRemoteAudio(String userId, boolean mute) {
        return room.muteRemoteAudio(userId, mute);
    }

    public int muteAllRemoteAudio(boolean mute) {
        return room.muteAllRemoteAudio(mute);
    }

    /**
     * A non-static inner class, so each callback can pass RtcConnection.this; room events not
     * overridden here are not forwarded by this class.
     */
    private final class RoomEvents extends IHRTCEngineEventHandler {
        private final RtcConnectionEventHandler handler;

        RoomEvents(RtcConnectionEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onJoinRoomSuccess(String roomId, String userId) {
            // The roomId argument is ignored; the connection stands for the room.
            handler.onJoinRoomSuccess(RtcConnection.this, userId);
        }

        @Override
        public void onJoinRoomFailure(int error, String msg) {
            // The error code becomes the handler's reason argument.
            handler.onJoinRoomFailure(RtcConnection.this, error, msg);
        }

        @Override
        public void onLeaveRoom(HRTCEnums.HRTCLeaveReason reason, HRTCStatsInfo statsInfo) {
            handler.onLeaveRoom(RtcConnection.this, reason, statsInfo);
        }

        @Override
        public void onUserRoleChanged(HRTCUserInfo.HRTCRoleType oldRole, HRTCUserInfo.HRTCRoleType newRole) {
            handler.onUserRoleChanged(RtcConnection.this, oldRole, newRole);
        }

        @Override
        public void onWarning(int warn, String msg) {
            handler.onWarning(RtcConnection.this, warn, msg);
        }

        @Override
        public void onConnectionChangedNotify(HRTCEnums.HRTCConnStateTypes state,
            HRTCEnums.HRTCConnChangeReason reason, String description) {
            // Forwarded to onConnectionChanged; the handler's method names drop the Notify suffix.
            handler.onConnectionChanged(RtcConnection.this, state, reason, description);
        }

        @Override
        public void onRemoteUserOnline(String roomId, String userId, String userName) {
            // roomId is dropped, while userName is passed on.
            handler.onRemoteUserOnline(RtcConnection.this, userId, userName);
        }

        @Override
        public void onRemoteUserOffline(String roomId, String userId, int reason) {
            // The int reason from the RTC SDK is passed on unchanged.
            handler.onRemoteUserOffline(RtcConnection.this, userId, reason);
        }

        @Override
        public void onRemoteAudioStateChangedNotify(String roomId, String userId,
            HRTCEnums.HRTCRemoteAudioStreamState state, HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
            // State and reason enums are passed through unchanged.
            handler.onRemoteAudioStateChanged(RtcConnection.this, userId, state, reason);
        }

        @Override
        public void onUserVolumeStatsNotify(List<HRTCVolumeInfo> speakers, int totalVolume) {
            // The speakers list is handed on by reference, not copied.
            handler.onUserVolumeStats(RtcConnection.this, speakers, totalVolume);
        }

        @Override
        public void onNetworkQualityNotify(List<HRTCQualityInfo> local, List<HRTCQualityInfo> remote) {
            // Local and remote quality lists are passed through as received.
            handler.onNetworkQuality(RtcConnection.this, local, remote);
        }

        @Override
        public void onAudioStatsNotify(List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats) {
            // Local and remote audio statistics are passed through as received.
            handler.onAudioStats(RtcConnection.this, localStats, remoteStats);
        }
    }
}
