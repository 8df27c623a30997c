/*
 * Extends BaseResponse with a ChannelJoinInfo stored under the channelInfo key, which differs from
 * the Java field name channelJoinInfo, so that annotation string must stay as it is when the field
 * is renamed.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

public class ChannelJoinResponse extends BaseResponse {

    @Result("channelInfo")
    private ChannelJoinInfo channelJoinInfo;

    public ChannelJoinInfo getChannelJoinInfo() {
        return channelJoinInfo;
    }

    public void setChannelJoinInfo(ChannelJoinInfo channelJoinInfo) {
        this.channelJoinInfo = channelJoinInfo;
    }
}
