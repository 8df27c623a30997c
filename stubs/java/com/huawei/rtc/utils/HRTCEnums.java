/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): the enums its callers name.
 */

package com.huawei.rtc.utils;

public class HRTCEnums {
    public enum HRTCConnStateTypes {
        HRTC_CONN_STATE_DISCONNECTED, HRTC_CONN_STATE_CONNECTING, HRTC_CONN_STATE_CONNECTED
    }

    public enum HRTCConnChangeReason {
        HRTC_CONN_CHANGED_REASON_JOIN_ROOM, HRTC_CONN_CHANGED_REASON_LEAVE_ROOM
    }

    public enum HRTCLeaveReason {
        HRTC_LEAVE_REASON_USER_LEAVE_ROOM, HRTC_LEAVE_REASON_ENGINE_DESTROYED
    }

    public enum HRTCRemoteAudioStreamState {
        HRTC_REMOTE_AUDIO_STATE_STOPPED, HRTC_REMOTE_AUDIO_STATE_DECODING
    }

    public enum HRTCRemoteAudioStreamStateReason {
        HRTC_REMOTE_AUDIO_REASON_REMOTE_MUTED, HRTC_REMOTE_AUDIO_REASON_REMOTE_UNMUTED
    }

    public enum HRTCLocalAudioStreamState {
        HRTC_LOCAL_AUDIO_STATE_STOPPED, HRTC_LOCAL_AUDIO_STATE_RECORDING
    }

    public enum HRTCLocalAudioStreamStateReason {
        HRTC_LOCAL_AUDIO_REASON_MUTED, HRTC_LOCAL_AUDIO_REASON_UNMUTED
    }
}
