/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): audio statistics of a stream.
 */

package com.huawei.rtc.models;

public class HRTCLocalAudioStats {
    private final int packetLoss;

    public HRTCLocalAudioStats(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public int getPacketLoss() {
        return packetLoss;
    }
}
