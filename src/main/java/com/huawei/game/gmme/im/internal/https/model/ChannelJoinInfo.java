/*
 * Plain bean of five channel join attributes, each annotated with @Result and @Field under a key
 * equal to its own name, with only getters and void setters. It repeats channelType, imGroupId and
 * ownerId from ChannelDetail and adds appId and channelId, so a change to one of the shared keys
 * may need to be made in both classes.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;

public class ChannelJoinInfo {

    @Result("appId")
    @Field("appId")
    private String appId;

    @Result("channelId")
    @Field("channelId")
    private String channelId;

    /**
     * A primitive int, so it reads 0 when never set, unlike the String fields beside it, which
     * read null.
     */
    @Result("channelType")
    @Field("channelType")
    private int channelType;

    @Result("imGroupId")
    @Field("imGroupId")
    private String imGroupId;

    @Result("ownerId")
    @Field("ownerId")
    private String ownerId;

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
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
}
