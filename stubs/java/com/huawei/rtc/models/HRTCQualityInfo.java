/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): one user's network quality.
 */

package com.huawei.rtc.models;

public class HRTCQualityInfo {
    private final String userId;

    private final int quality;

    public HRTCQualityInfo(String userId, int quality) {
        this.userId = userId;
        this.quality = quality;
    }

    public String getUserId() {
        return userId;
    }

    public int getQuality() {
        return quality;
    }
}
