package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;

/**
 * The RTC signature that the server gives with a joined room, and its creation time.
 */
public class ServerSignatureInfo {
    @Field("signature")
    @Result("signature")
    private String signature;

    @Field("ctime")
    @Result("ctime")
    private long ctime;

    public String getSignature() {
        return signature;
    }

    public long getCtime() {
        return ctime;
    }
}
