/*
 * Stand-in for the RTC voice engine SDK (no registry serves it). One engine per process, rooms in
 * memory, no audio: a room's join and leave are answered through its handler after the call returns,
 * a role change calls onUserRoleChanged before it returns, and the volume notify reports the local
 * user's volume in each joined room (it speaks when it is a joiner and its microphone is on).
 */

package com.huawei.rtc;

import com.huawei.rtc.internal.HRTCEngineImpl;
import com.huawei.rtc.models.HRTCEngineConfig;

public abstract class HRTCEngine {
    /**
     * Gives the engine, or null when the config lacks an app id or a context.
     */
    public static HRTCEngine create(HRTCEngineConfig config, IHRTCEngineEventHandler handler) {
        return HRTCEngineImpl.getInstance().init(config, handler) ? HRTCEngineImpl.getInstance() : null;
    }

    /**
     * Stops the engine and drops its rooms; the next create starts a new one.
     */
    public static void destroy() {
        HRTCEngineImpl.release();
    }

    public abstract int enableLocalAudio(boolean enable);

    /**
     * Reports volumes every intervalMs to each joined room's handler; 0 stops the reports.
     */
    public abstract int enableUserVolumeNotify(int intervalMs);

    /**
     * Gives a room object for roomId, or null for an empty id or an engine that is not created.
     */
    public abstract HRTCRoom createRoom(String roomId);
}
