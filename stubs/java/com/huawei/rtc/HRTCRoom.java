/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): one room of the engine; see
 * HRTCEngine.
 */

package com.huawei.rtc;

import com.huawei.rtc.internal.HRTCEngineImpl;
import com.huawei.rtc.models.HRTCJoinParam;
import com.huawei.rtc.models.HRTCStatsInfo;
import com.huawei.rtc.models.HRTCUserInfo;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.Collections;

public class HRTCRoom {
    /** The volume reported for a local user who speaks. */
    private static final int SPEAKING_VOLUME = 60;

    private final HRTCEngineImpl engine;

    private final String roomId;

    private volatile IHRTCEngineEventHandler handler = new IHRTCEngineEventHandler();

    private volatile String userId;

    private volatile HRTCUserInfo.HRTCRoleType role;

    private volatile boolean joined;

    public HRTCRoom(HRTCEngineImpl engine, String roomId) {
        this.engine = engine;
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomEventHandler(IHRTCEngineEventHandler handler) {
        this.handler = handler;
    }

    public synchronized int joinRoom(HRTCJoinParam param) {
        if (joined || param == null || !roomId.equals(param.getRoomId()) || isEmpty(param.getUserId())
            || isEmpty(param.getAuthorization()) || param.getRole() == null) {
            return HRTCEngineImpl.ERR_INVALID;
        }
        userId = param.getUserId();
        role = param.getRole();
        joined = true;
        engine.joined(this);
        engine.post(() -> handler.onJoinRoomSuccess(roomId, userId));
        return 0;
    }

    public synchronized int leaveRoom() {
        if (!joined) {
            return HRTCEngineImpl.ERR_INVALID;
        }
        joined = false;
        engine.left(this);
        engine.post(() -> handler.onLeaveRoom(HRTCEnums.HRTCLeaveReason.HRTC_LEAVE_REASON_USER_LEAVE_ROOM,
            new HRTCStatsInfo()));
        return 0;
    }

    /**
     * Changes the local user's role; onUserRoleChanged is called before this returns.
     */
    public int changeUserRole(HRTCUserInfo.HRTCRoleType newRole, String authorization, long ctime) {
        HRTCUserInfo.HRTCRoleType oldRole;
        synchronized (this) {
            if (!joined || newRole == null || isEmpty(authorization)) {
                return HRTCEngineImpl.ERR_INVALID;
            }
            oldRole = role;
            role = newRole;
        }
        handler.onUserRoleChanged(oldRole, newRole);
        return 0;
    }

    /**
     * Stops or resumes playing one remote user's audio here; the stand-in plays no audio.
     */
    public int muteRemoteAudio(String remoteUserId, boolean mute) {
        return joined && !isEmpty(remoteUserId) ? 0 : HRTCEngineImpl.ERR_INVALID;
    }

    public int muteAllRemoteAudio(boolean mute) {
        return joined ? 0 : HRTCEngineImpl.ERR_INVALID;
    }

    /**
     * Drops the room from the engine; a joined room is left without callbacks.
     */
    public synchronized void destroy() {
        joined = false;
        engine.left(this);
        handler = new IHRTCEngineEventHandler();
    }

    /** Sends one volume report of this room to its handler. */
    public void notifyVolume() {
        if (!joined) {
            return;
        }
        boolean speaking = engine.isLocalAudio() && role == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER;
        int volume = speaking ? SPEAKING_VOLUME : 0;
        handler.onUserVolumeStatsNotify(Collections.singletonList(new HRTCVolumeInfo(userId, volume)), volume);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
