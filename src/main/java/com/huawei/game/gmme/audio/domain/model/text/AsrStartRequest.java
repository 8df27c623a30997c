package com.huawei.game.gmme.audio.domain.model.text;

/**
 * AsrStartRequest
 */
public class AsrStartRequest {
    /**
     * Sent as JSON together with the START command. The session sets only audioConfig and command.
     */
    private AudioConfig audioConfig;

    private String command;

    /**
     * This stays null unless a caller sets it; the session does not.
     */
    private RealTimeAudioConfig realTimeAudioConfig;

    /**
     * Getter for param audioConfig.
     *
     * @return AudioConfig
     */
    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    /**
     * Getter for param command.
     *
     * @return String
     */
    public String getCommand() {
        return command;
    }

    /**
     * Getter for param realTimeAudioConfig.
     *
     * @return RealTimeAudioConfig
     */
    public RealTimeAudioConfig getRealTimeAudioConfig() {
        return realTimeAudioConfig;
    }

    /**
     * Setter for param audioConfig.
     *
     * @param audioConfig audioConfig
     */
    public void setAudioConfig(AudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    /**
     * Setter for param command.
     *
     * @param command command
     */
    public void setCommand(String command) {
        this.command = command;
    }

    /**
     * Setter for param realTimeAudioConfig.
     *
     * @param realTimeAudioConfig realTimeAudioConfig
     */
    public void setRealTimeAudioConfig(RealTimeAudioConfig realTimeAudioConfig) {
        this.realTimeAudioConfig = realTimeAudioConfig;
    }
}
