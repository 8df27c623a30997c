/*
 * Gson-mapped payload of a player joining or leaving a room: openId, playerId and roomId, read
 * from JSON keys of the same names, with getters only.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.google.gson.annotations.SerializedName;

/**
 * Player join or leave param
 *
 */
public class RoomPlayerEventParam {
    @SerializedName("openId")
    private String openId;

    @SerializedName("playerId")
    private String playerId;

    @SerializedName("roomId")
    private String roomId;

    public String getOpenId() {
        return openId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getRoomId() {
        return roomId;
    }
}
