package com.huawei.game.gmme.audio.domain.model.text;

/**
 * RealTimeAudioConfig
 */
public class RealTimeAudioConfig {

    /**
     * Optional result-delivery switches for START. Both default to false.
     */
    private boolean enableIncrementResult;

    private boolean enableInterimResult;

    /**
     * Getter for param enableIncrementResult.
     *
     * @return boolean
     */
    public boolean isEnableIncrementResult() {
        return enableIncrementResult;
    }

    /**
     * Getter for param enableInterimResult.
     *
     * @return boolean
     */
    public boolean isEnableInterimResult() {
        return enableInterimResult;
    }

    /**
     * Setter for param enableIncrementResult.
     *
     * @param enableIncrementResult enableIncrementResult
     */
    public void setEnableIncrementResult(boolean enableIncrementResult) {
        this.enableIncrementResult = enableIncrementResult;
    }

    /**
     * Setter for param enableInterimResult.
     *
     * @param enableInterimResult enableInterimResult
     */
    public void setEnableInterimResult(boolean enableInterimResult) {
        this.enableInterimResult = enableInterimResult;
    }

    @Override
    public String toString() {
        // Prints both switches so a logged START config can be checked.
        return "RealTimeAudioConfig(enableInterimResult=" + isEnableInterimResult() + ", enableIncrementResult=" + isEnableIncrementResult() + ")";
    }
}
