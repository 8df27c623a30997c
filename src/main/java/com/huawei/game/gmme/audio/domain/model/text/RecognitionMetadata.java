package com.huawei.game.gmme.audio.domain.model.text;

/**
 * RecognitionMetadata
 */
public class RecognitionMetadata {

    /**
     * Both fields are boxed, so null means not set, which differs from false or 0.
     */
    private Boolean enableSilenceDetection;

    /**
     * There is no range check; zero or negative values are stored as given.
     */
    private Integer silenceDurationThreshold;

    /**
     * Getter for param enableSilenceDetection.
     *
     * @return Boolean
     */
    public Boolean getEnableSilenceDetection() {
        return enableSilenceDetection;
    }

    /**
     * Getter for param silenceDurationThreshold.
     *
     * @return Integer
     */
    public Integer getSilenceDurationThreshold() {
        return silenceDurationThreshold;
    }

    /**
     * Setter for param enableSilenceDetection.
     *
     * @param enableSilenceDetection enableSilenceDetection
     */
    public void setEnableSilenceDetection(Boolean enableSilenceDetection) {
        this.enableSilenceDetection = enableSilenceDetection;
    }

    /**
     * Setter for param silenceDurationThreshold.
     *
     * @param silenceDurationThreshold silenceDurationThreshold
     */
    public void setSilenceDurationThreshold(Integer silenceDurationThreshold) {
        // Stored without validation.
        this.silenceDurationThreshold = silenceDurationThreshold;
    }

    @Override
    public String toString() {
        return "RecognitionMetadata(enableSilenceDetection=" + getEnableSilenceDetection() + ", silenceDurationThreshold=" +
                this.getSilenceDurationThreshold() + ")";
    }
}
