/*
 * Holds the per-room result of a room heartbeat: owner and player ids, a room id, a list of
 * RoomParam entries and a list of PlayerParam entries, read and replaced through plain getters and
 * setters with no checks.
 */
package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.gmme.voice.internal.https.model.roomheart.PlayerParam;
import com.huawei.game.gmme.voice.internal.https.model.roomheart.RoomParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Room heart response info bean
 *
 */
public class RoomHeartRspInfo {
    /**
     * room owner id
     */
    private String ownerId;

    /**
     * player id
     */
    private String playerId;
    private String roomId;
    private List<RoomParam> rooms;

    /**
     * Starts as an empty list so getPlayerInfoList returns a list on a new instance;
     * setPlayerInfoList stores whatever it is given, null included.
     */
    private List<PlayerParam> playerInfoList = new ArrayList<>();

    private String devRoomId;
    private Integer roomType;

    public String getOwnerId() {
        return ownerId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public List<PlayerParam> getPlayerInfoList() {
        return playerInfoList;
    }

    public String getRoomId() {
        return roomId;
    }

    public List<RoomParam> getRooms() {
        return rooms;
    }

    public void setOwnerId(String value) {
        ownerId = value;
    }

    public void setPlayerId(String value) {
        playerId = value;
    }

    public void setPlayerInfoList(List<PlayerParam> value) {
        playerInfoList = value;
    }

    public void setRoomId(String value) {
        roomId = value;
    }

    public void setRooms(List<RoomParam> value) {
        rooms = value;
    }
}
