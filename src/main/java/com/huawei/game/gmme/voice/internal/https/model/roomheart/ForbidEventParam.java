/*
 * Wraps the list of rooms, each a RoomParam with its players, carried by a forbid event; Gson
 * reads and writes the list under the JSON key rooms.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.google.gson.annotations.SerializedName;
import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;

import java.util.List;

/**
 *
 * ForbidEventParam class
 *
 */
public class ForbidEventParam {
    /**
     * rooms and their players
     */
    @SerializedName("rooms")
    @Field("rooms")
    @Result("rooms")
    private List<RoomParam> rooms;

    public List<RoomParam> getRooms() {
        return rooms;
    }

    public void setRooms(List<RoomParam> value) {
        rooms = value;
    }
}
