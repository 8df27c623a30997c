package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.gmme.model.ServerPlayerInfo;

import java.util.List;

/**
 * ServerRoomInfo class
 *
 */
public class ServerRoomInfo {
    /**
     * appId field
     *
     */
    @Field("appId")
    @Result("appId")
    private String appId;
    
    /**
     * createTime field
     *
     */
    @Field("createTime")
    @Result("createTime")
    private long createTime;
    
    /**
     * ownerId field
     *
     */
    @Field("ownerId")
    @Result("ownerId")
    private String ownerId;

    /**
     * players field
     *
     */
    @Field("players")
    @Result("players")
    private List<ServerPlayerInfo> players;

    /**
     * roomId field
     *
     */
    @Field("roomId")
    @Result("roomId")
    private String roomId;

    /**
     * roomType field
     *
     */
    @Field("roomType")
    @Result("roomType")
    private int roomType;

    /**
     * signatureInfo field
     *
     */
    @Field("signatureInfo")
    @Result("signatureInfo")
    private ServerSignatureInfo signatureInfo;

    /**
     * status field
     *
     */
    @Field("status")
    @Result("status")
    private int status;

    /**
     * getAppId function
     *
     * @return appId
     */
    public String getAppId() {
        // appId has a getter but no setter in this class. Code that builds this object by hand
        // cannot set it.
        return appId;
    }

    /**
     * getCreateTime function
     *
     * @return createTime
     */
    public long getCreateTime() {
        // Primitive long, so an unset createTime reads as 0, not null. roomType and status are
        // primitive int and also read as 0 when unset.
        return createTime;
    }

    /**
     * getOwnerId function
     *
     * @return ownerId
     */
    public String getOwnerId() {
        return ownerId;
    }

    /**
     * getPlayers function
     *
     * @return players
     */
    public List<ServerPlayerInfo> getPlayers() {
        // Returns the stored list itself, so changes made through it alter this object. It is null
        // until set.
        return players;
    }

    /**
     * getRoomId function
     *
     * @return roomId
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     * getRoomType function
     *
     * @return roomType
     */
    public int getRoomType() {
        // Here roomType is an int, while RoomHeartRspInfo and RoomInfoEventParam hold roomType as
        // Integer, where absence shows as null.
        return roomType;
    }

    /**
     * getSignatureInfo function
     *
     * @return signatureInfo
     */
    public ServerSignatureInfo getSignatureInfo() {
        // Null until set. The getter hands back the stored object, not a copy.
        return signatureInfo;
    }

    /**
     * getStatus function
     *
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * setCreateTime function
     *
     * @param value value
     */
    public void setCreateTime(long value) {
        createTime = value;
    }

    /**
     * setOwnerId function
     *
     * @param value value
     */
    public void setOwnerId(String value) {
        ownerId = value;
    }

    /**
     * setPlayers function
     *
     * @param value value
     */
    public void setPlayers(List<ServerPlayerInfo> value) {
        players = value;
    }

    /**
     * setRoomId function
     *
     * @param value value
     */
    public void setRoomId(String value) {
        roomId = value;
    }

    /**
     * setRoomType function
     *
     * @param value value
     */
    public void setRoomType(int value) {
        roomType = value;
    }

    /**
     * setSignatureInfo function
     *
     * @param value value
     */
    public void setSignatureInfo(ServerSignatureInfo value) {
        signatureInfo = value;
    }

    /**
     * setStatus function
     *
     * @param value value
     */
    public void setStatus(int value) {
        status = value;
    }
}
