package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Result;

/**
 * A command for this player in a room; cmd is JSON text whose "cmdName" names it.
 */
public class InboxCmdInfo {
    @Result("roomId")
    private String roomId;

    @Result("cmd")
    private String cmd;

    public String getRoomId() {
        return roomId;
    }

    public String getCmd() {
        return cmd;
    }
}
