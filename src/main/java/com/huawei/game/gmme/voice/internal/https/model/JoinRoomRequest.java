/*
 * Join-room request body: the room id from RoomRequest plus room type, player role and a
 * multi-room flag, each sent under its @Field name.
 */
package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Field;

/**
 * Request to join (or create) a room of a type (1 team, 2 national) with a player role (1 joiner,
 * 2 player).
 */
public class JoinRoomRequest extends RoomRequest {
    @Field("roomType")
    private int roomType;

    @Field("playerRole")
    private int playerRole;

    /**
     * Sent as an int flag, not a boolean, and it has no getter.
     */
    @Field("isEnableMultiRoom")
    private int isEnableMultiRoom;

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getPlayerRole() {
        return playerRole;
    }

    public void setPlayerRole(int playerRole) {
        this.playerRole = playerRole;
    }

    /**
     * Chainable setter, so a caller can build the request in one expression together with
     * isEnableMultiRoomSet.
     */
    public JoinRoomRequest playerRoleSet(int playerRole) {
        this.playerRole = playerRole;
        return this;
    }

    public JoinRoomRequest isEnableMultiRoomSet(int isEnableMultiRoom) {
        this.isEnableMultiRoom = isEnableMultiRoom;
        return this;
    }
}
