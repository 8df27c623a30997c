/*
 * Service configuration bound by Gson, with each field named by its JSON key through
 * SerializedName. Only the nested voice-to-text parameters have a setter.
 */
package com.huawei.game.gmme.model;

import com.google.gson.annotations.SerializedName;

public class ServiceParams {
    /**
     * The JSON key is spelled collectURL while the Java field is collectUrl.
     */
    @SerializedName("collectURL")
    public String collectUrl;
    /**
     * A boxed Long, so Gson leaves it null when the key is absent.
     */
    @SerializedName("heartbeatPeriod")
    public Long heartbeatPeriod;
    @SerializedName("rtcAppId")
    public String rtcAppId;
    @SerializedName("voiceToTextParams")
    public VoiceToTextParams voiceToTextParams;

    public String getCollectUrl() {
        return this.collectUrl;
    }

    public Long getHeartbeatPeriod() {
        return this.heartbeatPeriod;
    }

    public String getRtcAppId() {
        return this.rtcAppId;
    }

    public VoiceToTextParams getVoiceToTextParams() {
        return this.voiceToTextParams;
    }

    public void setVoiceToTextParams(VoiceToTextParams voiceToTextParams) {
        this.voiceToTextParams = voiceToTextParams;
    }
}
