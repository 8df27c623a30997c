/*
 * Holds four channel attributes as a plain bean with getters and void setters and no other logic.
 * Every field carries both a @Result and a @Field annotation whose key string equals the field
 * name, so renaming a field leaves the annotation keys unchanged unless they are edited too.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;

public class ChannelDetail {
    @Result("channelType")
    @Field("channelType")
    private int channelType;

    @Result("imGroupId")
    @Field("imGroupId")
    private String imGroupId;

    @Result("ownerId")
    @Field("ownerId")
    private String ownerId;

    /**
     * playerCount and channelType are primitive ints, so they read 0 until assigned, while the
     * String fields read null.
     */
    @Result("playerCount")
    @Field("playerCount")
    private int playerCount;

    public int getChannelType() {
        return channelType;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setImGroupId(String imGroupId) {
        this.imGroupId = imGroupId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }
}
