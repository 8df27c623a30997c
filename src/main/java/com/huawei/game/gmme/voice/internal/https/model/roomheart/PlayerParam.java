/*
 * Holds one player's entry inside a RoomParam: an id and an int status. The JSON key is playId
 * rather than playerId, so the key must stay as written for Gson to fill the field, and a status
 * never set stays 0.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.google.gson.annotations.SerializedName;
import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;

/**
 * Player roomheart info bean
 *
 */
public class PlayerParam {
    /**
     * Player id
     */
    @SerializedName("playId")
    @Field("playId")
    @Result("playId")
    private String playId;

    /**
     * Player status
     */
    @SerializedName("status")
    @Field("status")
    @Result("status")
    private int status;

    public String getPlayId() {
        return playId;
    }

    public int getStatus() {
        return status;
    }

    public void setPlayId(String value) {
        playId = value;
    }

    public void setStatus(int value) {
        status = value;
    }
}
