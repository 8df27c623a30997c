/*
 * Mutable room record: id, int type and status, owner id, and a list of Player objects. setPlayers
 * stores the given list reference and getPlayers returns that same reference, so changes made
 * through either are seen by both.
 */
package com.huawei.game.gmme.model;

import java.util.List;

/**
 * 房间信息.
 *
 */
public class Room {
    private String roomId;

    private int roomType;

    private int roomStatus;

    private String ownerId;

    /**
     * Null until setPlayers is called.
     */
    private List<Player> players;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }
}
