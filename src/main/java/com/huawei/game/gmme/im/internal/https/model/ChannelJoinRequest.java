/*
 * Extends BaseRequest with the id and type of the channel to join; both setters return this, so
 * the two values can be chained onto one new instance.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

public class ChannelJoinRequest extends BaseRequest {
    @Field("channelId")
    private String channelId;

    /**
     * Stays 0 if setChannelType is never called, since it is a primitive.
     */
    @Field("channelType")
    private int channelType;

    public String getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public ChannelJoinRequest setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public ChannelJoinRequest setChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }
}
