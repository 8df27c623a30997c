package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Field;

import java.util.List;

/**
 * The owner's request to forbid (mute) or allow players of a room on the server.
 */
public class ForbidPlayerRequest extends RoomRequest {
    @Field("mutePlayerIds")
    private List<String> mutePlayerIds;

    @Field("mute")
    private boolean mute;

    @Field("muteAll")
    private boolean muteAll;

    public ForbidPlayerRequest muteSet(boolean mute) {
        this.mute = mute;
        return this;
    }

    public void setMutePlayerIds(List<String> mutePlayerIds) {
        this.mutePlayerIds = mutePlayerIds;
    }

    public void setMuteAll(boolean muteAll) {
        this.muteAll = muteAll;
    }
}
