/*
 * Response subclass for recognition results tied to the DATA command; it overrides the inherited
 * result accessors with its own field of type RealTimeAudioResult.
 */
package com.huawei.game.gmme.audio.domain.model.text;

/**
 * ASRDataResponse
 */
public class AsrDataResponse extends Response<RealTimeAudioResult> {
    /**
     * Fixed value, so getCommand reports "DATA" for every instance.
     */
    private static final String COMMAND = "DATA";

    /**
     * The overridden getResult and setResult read and write this field.
     */
    private RealTimeAudioResult result;

    @Override
    public void setResult(RealTimeAudioResult result) {
        this.result = result;
    }

    /**
     * getCommand
     *
     * @return java.lang.String 返回值
     */
    public String getCommand() {
        return COMMAND;
    }

    @Override
    public RealTimeAudioResult getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ASRDataResponse(super=" + super.toString() + ", command=" + this.getCommand() + ", result=" + this.getResult() + ")";
    }
}
