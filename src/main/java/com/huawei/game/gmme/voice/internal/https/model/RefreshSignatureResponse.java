package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

/**
 * The RTC signature for a player role in a room, and its creation time.
 */
public class RefreshSignatureResponse extends BaseResponse {
    @Result("signature")
    private String signature;

    @Result("ctime")
    private long ctime;

    public String getSignature() {
        return signature;
    }

    public long getCtime() {
        return ctime;
    }
}
