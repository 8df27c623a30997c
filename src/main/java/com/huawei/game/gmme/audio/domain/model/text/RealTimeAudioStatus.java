/*
 * Status payload used by AsrStatusResponse; it carries only the silence-detection flag, which
 * toString prints.
 */
package com.huawei.game.gmme.audio.domain.model.text;

/**
 * RealTimeAudioStatus
 */
public class RealTimeAudioStatus {
    /**
     * Boxed Boolean, so null when never set, which stays distinct from false.
     */
    private Boolean silenceDetected;

    public Boolean getSilenceDetected() {
        return silenceDetected;
    }

    public void setSilenceDetected(Boolean silenceDetected) {
        this.silenceDetected = silenceDetected;
    }

    @Override
    public String toString() {
        return "RealTimeAudioStatus(silenceDetected=" + this.getSilenceDetected() + ")";
    }

}
