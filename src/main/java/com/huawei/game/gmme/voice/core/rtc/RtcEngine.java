package com.huawei.game.gmme.voice.core.rtc;

import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.HRTCRoom;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCEngineConfig;

/**
 * The RTC engine of the voice rooms. It makes one RtcConnection per room.
 */
public class RtcEngine {
    private final HRTCEngine engine;

    private RtcEngine(HRTCEngine engine) {
        this.engine = engine;
    }

    /**
     * Returns null when the RTC engine cannot be created.
     */
    public static RtcEngine create(HRTCEngineConfig config, IHRTCEngineEventHandler handler) {
        HRTCEngine engine = HRTCEngine.create(config, handler);
        return engine == null ? null : new RtcEngine(engine);
    }

    public int enableLocalAudio(boolean enable) {
        return engine.enableLocalAudio(enable);
    }

    public int enableSpeakersDetection(int intervalMs) {
        return engine.enableUserVolumeNotify(intervalMs);
    }

    /**
     * Returns null when the RTC engine gives no room for roomId.
     */
    public RtcConnection createConnection(String roomId, RtcConnectionEventHandler handler) {
        HRTCRoom room = engine.createRoom(roomId);
        return room == null ? null : new RtcConnection(roomId, room, handler);
    }
}
