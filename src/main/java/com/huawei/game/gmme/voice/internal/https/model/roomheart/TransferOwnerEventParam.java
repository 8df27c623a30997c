/*
 * Holds a room owner transfer event: the room id, the owner id and an openId, each mapped by Gson
 * from its SerializedName key. Plain getters and setters pass values through, with no check that
 * the ids are present or differ.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.google.gson.annotations.SerializedName;

/**
 * Owner transfer param
 *
 */
public class TransferOwnerEventParam {
    /**
     * openId
     */
    @SerializedName("openId")
    private String openId;

    /**
     * ownerId
     */
    @SerializedName("ownerId")
    private String ownerId;

    /**
     * roomId
     */
    @SerializedName("roomId")
    private String roomId;

    public String getOpenId() {
        return openId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setOpenId(String value) {
        openId = value;
    }

    public void setOwnerId(String value) {
        ownerId = value;
    }

    public void setRoomId(String value) {
        roomId = value;
    }
}
