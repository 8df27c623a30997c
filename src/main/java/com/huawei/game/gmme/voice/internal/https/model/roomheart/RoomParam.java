/*
 * Describes one room by id and the players in it as PlayerParam entries; ForbidEventParam and
 * RoomHeartRspInfo hold lists of it. Unlike the player lists in RoomHeartRspInfo and
 * RoomInfoEventParam, players has no initial value, so getPlayers returns null until set.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.google.gson.annotations.SerializedName;
import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;

import java.util.List;

/**
 * Room info bean
 *
 */
public class RoomParam {
    /**
     * players
     */
    @SerializedName("players")
    @Field("players")
    @Result("players")
    private List<PlayerParam> players;

    /**
     * Id of room
     */
    @SerializedName("roomId")
    @Field("roomId")
    @Result("roomId")
    private String roomId;

    public List<PlayerParam> getPlayers() {
        return players;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setPlayers(List<PlayerParam> value) {
        players = value;
    }

    public void setRoomId(String value) {
        roomId = value;
    }
}
