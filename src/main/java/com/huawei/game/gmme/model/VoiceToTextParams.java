/*
 * Voice-to-text settings bound by Gson to JSON keys of the same names: country code, an enable
 * flag, a heartbeat period, a host and a slice duration.
 */
package com.huawei.game.gmme.model;

import com.google.gson.annotations.SerializedName;

public class VoiceToTextParams {
    @SerializedName("countryCode")
    public String countryCode;
    /**
     * A boxed Integer, so a missing key leaves it null, and unboxing getEnable() into an int would
     * then throw NullPointerException.
     */
    @SerializedName("enable")
    public Integer enable;
    /**
     * A primitive int, unlike ServiceParams.heartbeatPeriod, so a missing key leaves it at 0
     * rather than null, and the same holds for voiceSliceDuration.
     */
    @SerializedName("heartbeatPeriod")
    public int heartbeatPeriod;
    @SerializedName("mlAsrHost")
    public String mlAsrHost;
    @SerializedName("voiceSliceDuration")
    public int voiceSliceDuration;

    public String getCountryCode() {
        return countryCode;
    }

    public Integer getEnable() {
        return enable;
    }

    public int getHeartbeatPeriod() {
        return heartbeatPeriod;
    }

    public String getMlAsrHost() {
        return mlAsrHost;
    }

    public int getVoiceSliceDuration() {
        return voiceSliceDuration;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    public void setHeartbeatPeriod(int heartbeatPeriod) {
        this.heartbeatPeriod = heartbeatPeriod;
    }

    public void setMlAsrHost(String mlAsrHost) {
        this.mlAsrHost = mlAsrHost;
    }

    public void setVoiceSliceDuration(int voiceSliceDuration) {
        this.voiceSliceDuration = voiceSliceDuration;
    }
}
