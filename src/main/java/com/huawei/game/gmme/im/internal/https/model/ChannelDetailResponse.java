/*
 * Extends BaseResponse with one nested ChannelDetail held under the channelDetail key;
 * getChannelDetail returns null until setChannelDetail or the annotated mapping assigns it.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

public class ChannelDetailResponse extends BaseResponse {
    @Result("channelDetail")
    private ChannelDetail channelDetail;

    public ChannelDetail getChannelDetail() {
        return channelDetail;
    }

    public void setChannelDetail(ChannelDetail channelDetail) {
        this.channelDetail = channelDetail;
    }
}
