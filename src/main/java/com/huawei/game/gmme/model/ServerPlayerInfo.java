/*
 * Carries one player's record: player and open ids, current and last room, current and initial
 * role, a status code and a forbidden flag. Each field carries a Field and a Result annotation
 * whose key equals the field name.
 */
package com.huawei.game.gmme.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;

public class ServerPlayerInfo {
    /**
     * The role is kept twice, once as the initial value and once as the current one, as two
     * separate ints.
     */
    @Field("initPlayerRole")
    @Result("initPlayerRole")
    public int initPlayerRole;
    /**
     * Stored as an int rather than a boolean, and the getter and setter keep it as an int.
     */
    @Field("isForbidden")
    @Result("isForbidden")
    public int isForbidden;
    /**
     * Held next to roomId, so a record can hold both the current room and a previous one.
     */
    @Field("lastRoomId")
    @Result("lastRoomId")
    public String lastRoomId;
    @Field("openId")
    @Result("openId")
    public String openId;
    @Field("playerId")
    @Result("playerId")
    public String playerId;
    @Field("playerRole")
    @Result("playerRole")
    public int playerRole;
    @Field("roomId")
    @Result("roomId")
    public String roomId;
    /**
     * A plain int, with no allowed values defined in this class.
     */
    @Field("status")
    @Result("status")
    public int status;

    public int getInitPlayerRole() {
        return initPlayerRole;
    }

    public int getIsForbidden() {
        return isForbidden;
    }

    public String getLastRoomId() {
        return lastRoomId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getPlayerRole() {
        return playerRole;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public void setInitPlayerRole(int initPlayerRole) {
        this.initPlayerRole = initPlayerRole;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    public void setLastRoomId(String lastRoomId) {
        this.lastRoomId = lastRoomId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerRole(int playerRole) {
        this.playerRole = playerRole;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
