/*
 * Extends BaseRequest with a single annotated channelId; setChannelId returns the same instance,
 * so a caller can create and fill the request in one chained expression.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

public class ChannelDetailRequest extends BaseRequest {
    @Field("channelId")
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public ChannelDetailRequest setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }
}
