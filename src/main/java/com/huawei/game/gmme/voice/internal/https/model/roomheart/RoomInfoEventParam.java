/*
 * Carries a room's details in an event: app, room, developer-room, original-room and owner ids,
 * type, status, create and update times, and the players as PlayerIdInfo entries. Gson fills each
 * field from the JSON key named in its SerializedName, and the getters and setters pass values
 * through unchanged.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Room info event param
 *
 */
public class RoomInfoEventParam {
    /**
     * app id
     */
    @SerializedName("appId")
    private String appId;

    /**
     * room create time
     */
    @SerializedName("createTime")
    private String createTime;

    /**
     * developer room id
     */
    @SerializedName("devRoomId")
    private String devRoomId;

    /**
     * The original room id
     */
    @SerializedName("originalRoomId")
    private String originalRoomId;

    /**
     * room owner id
     */
    @SerializedName("ownerId")
    private String ownerId;

    /**
     * room id
     */
    @SerializedName("roomId")
    private String roomId;

    /**
     * room type
     */
    @SerializedName("roomType")
    private Integer roomType;

    /**
     * room status
     */
    @SerializedName("status")
    private Integer status;

    /**
     * room update time
     */
    @SerializedName("updateTime")
    private String updateTime;

    /**
     *  player info
     */
    @SerializedName("players")
    private List<PlayerIdInfo> players = new ArrayList<>();

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the create time as the text it arrived as; nothing here parses it into a number,
     * unlike the long createTime of ServerRoomInfo, and the update time is kept as text the same
     * way.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getDevRoomId() {
        return devRoomId;
    }

    public String getOriginalRoomId() {
        return originalRoomId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Returns the held list itself, not a copy; it starts empty on a new instance, but setPlayers
     * stores null if given null.
     */
    public List<PlayerIdInfo> getPlayers() {
        return players;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Room type and status are Integer rather than int, so both are null when never set, and a
     * caller that unboxes them must check for null first.
     */
    public Integer getRoomType() {
        return roomType;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppId(String value) {
        appId = value;
    }

    public void setCreateTime(String value) {
        createTime = value;
    }

    public void setDevRoomId(String value) {
        devRoomId = value;
    }

    public void setOriginalRoomId(String value) {
        originalRoomId = value;
    }

    public void setOwnerId(String value) {
        ownerId = value;
    }

    public void setPlayers(List<PlayerIdInfo> value) {
        players = value;
    }

    public void setRoomId(String value) {
        roomId = value;
    }

    public void setRoomType(Integer value) {
        roomType = value;
    }

    public void setStatus(Integer value) {
        status = value;
    }

    public void setUpdateTime(String value) {
        updateTime = value;
    }
}
