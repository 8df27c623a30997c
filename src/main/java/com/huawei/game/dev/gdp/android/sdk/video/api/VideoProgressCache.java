/*
 * One shared instance, created eagerly, keeps two concurrent maps keyed by video id, so players on
 * different threads can save and read progress without locking. Null ids are ignored on save and
 * read as 0, and no method removes an entry, so each saved id stays for the life of the process.
 */
package com.huawei.game.dev.gdp.android.sdk.video.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Playback position and duration of each video in milliseconds, so that a video resumes where it was left.
 */
public class VideoProgressCache {
    private static final VideoProgressCache INSTANCE = new VideoProgressCache();

    /**
     * ConcurrentHashMap rejects null keys, which is why every method checks videoId for null
     * first.
     */
    private final Map<String, Long> positions = new ConcurrentHashMap<>();

    private final Map<String, Long> durations = new ConcurrentHashMap<>();

    public static VideoProgressCache getInstance() {
        return INSTANCE;
    }

    public void savePosition(String videoId, long position) {
        if (videoId != null) {
            // A later save for the same id overwrites the earlier value.
            positions.put(videoId, position);
        }
    }

    public void saveDuration(String videoId, long duration) {
        if (videoId != null) {
            durations.put(videoId, duration);
        }
    }

    public long getPosition(String videoId) {
        Long position = videoId == null ? null : positions.get(videoId);
        // Unknown or null ids give 0; for example, getPosition for an id never saved returns 0L,
        // so playback starts from the beginning.
        return position == null ? 0L : position;
    }

    public long getDuration(String videoId) {
        Long duration = videoId == null ? null : durations.get(videoId);
        return duration == null ? 0L : duration;
    }
}
