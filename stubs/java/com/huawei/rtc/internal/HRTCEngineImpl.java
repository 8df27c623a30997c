/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): the single engine; see HRTCEngine.
 */

package com.huawei.rtc.internal;

import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.HRTCRoom;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCEngineConfig;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HRTCEngineImpl extends HRTCEngine {
    /** Error code for a call with invalid arguments or in the wrong state. */
    public static final int ERR_INVALID = 90000004;

    private static HRTCEngineImpl instance;

    private final ScheduledExecutorService callbacks = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "hrtc-callbacks");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, HRTCRoom> rooms = new ConcurrentHashMap<>();

    private volatile HRTCEngineConfig config;

    private volatile IHRTCEngineEventHandler handler = new IHRTCEngineEventHandler();

    private volatile boolean localAudio = true;

    private ScheduledFuture<?> volumeNotify;

    private String environment = "live";

    public static synchronized HRTCEngineImpl getInstance() {
        if (instance == null) {
            instance = new HRTCEngineImpl();
        }
        return instance;
    }

    public static synchronized void release() {
        if (instance != null) {
            instance.callbacks.shutdownNow();
            instance.rooms.clear();
            instance = null;
        }
    }

    /**
     * Points the engine at a test environment; the stand-in only records it.
     */
    public void testConfig(String environment) {
        this.environment = environment;
    }

    public boolean init(HRTCEngineConfig config, IHRTCEngineEventHandler handler) {
        if (config == null || config.getContext() == null || config.getAppId() == null
            || config.getAppId().isEmpty()) {
            return false;
        }
        this.config = config;
        if (handler != null) {
            this.handler = handler;
        }
        return true;
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        localAudio = enable;
        post(() -> handler.onLocalAudioStateChangedNotify(
            enable ? HRTCEnums.HRTCLocalAudioStreamState.HRTC_LOCAL_AUDIO_STATE_RECORDING
                : HRTCEnums.HRTCLocalAudioStreamState.HRTC_LOCAL_AUDIO_STATE_STOPPED,
            enable ? HRTCEnums.HRTCLocalAudioStreamStateReason.HRTC_LOCAL_AUDIO_REASON_UNMUTED
                : HRTCEnums.HRTCLocalAudioStreamStateReason.HRTC_LOCAL_AUDIO_REASON_MUTED));
        return 0;
    }

    public boolean isLocalAudio() {
        return localAudio;
    }

    @Override
    public synchronized int enableUserVolumeNotify(int intervalMs) {
        if (intervalMs < 0) {
            return ERR_INVALID;
        }
        if (volumeNotify != null) {
            volumeNotify.cancel(false);
            volumeNotify = null;
        }
        if (intervalMs > 0) {
            volumeNotify = callbacks.scheduleAtFixedRate(() -> rooms.values().forEach(HRTCRoom::notifyVolume),
                intervalMs, intervalMs, TimeUnit.MILLISECONDS);
        }
        return 0;
    }

    @Override
    public HRTCRoom createRoom(String roomId) {
        if (config == null || roomId == null || roomId.isEmpty()) {
            return null;
        }
        return new HRTCRoom(this, roomId);
    }

    /** Runs a callback on the engine's callback thread, after the current call has returned. */
    public void post(Runnable callback) {
        callbacks.execute(callback);
    }

    public void joined(HRTCRoom room) {
        rooms.put(room.getRoomId(), room);
    }

    public void left(HRTCRoom room) {
        rooms.remove(room.getRoomId(), room);
    }
}
