package com.huawei.game.gmme.audio.domain.model.text;

/**
 * AsrFinishRequest
 */
public class AsrFinishRequest {
    /**
     * Sent as JSON; the session sets only the FINISH command.
     */
    private String command;

    /**
     * Getter for param command.
     *
     * @return String
     */
    public String getCommand() {
        return command;
    }

    /**
     * Setter for param command.
     *
     * @param command command
     */
    public void setCommand(String command) {
        this.command = command;
    }
}
