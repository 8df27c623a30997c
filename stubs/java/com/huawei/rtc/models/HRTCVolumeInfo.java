/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): one user's volume in a report.
 */

package com.huawei.rtc.models;

public class HRTCVolumeInfo {
    private final String userId;

    private final int volume;

    public HRTCVolumeInfo(String userId, int volume) {
        this.userId = userId;
        this.volume = volume;
    }

    public String getUserId() {
        return userId;
    }

    public int getVolume() {
        return volume;
    }
}
