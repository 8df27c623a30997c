/*
 * Plain mutable holder of a channel's id, owner id, int type and int player count. The ints are 0
 * and the strings null until set, and nothing checks the values.
 */
package com.huawei.game.gmme.model;

/**
 * 频道信息.
 *
 */
public class ChannelInfo {
    private String channelId;

    private String ownerId;

    private int channelType;

    private int playerCount;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }
}
