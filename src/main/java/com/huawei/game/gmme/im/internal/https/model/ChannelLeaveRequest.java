/*
 * Extends BaseRequest with only the annotated channelId of the channel to leave; setChannelId
 * returns this, so the request can be built in one chained expression.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

public class ChannelLeaveRequest extends BaseRequest {
    @Field("channelId")
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public ChannelLeaveRequest setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }
}
