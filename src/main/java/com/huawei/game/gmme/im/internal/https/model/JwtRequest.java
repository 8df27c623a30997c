/*
 * Extends BaseRequest with one int flag under the flag key; setFlag returns this for chaining, and
 * flag stays 0 when never set.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

public class JwtRequest extends BaseRequest {
    @Field("flag")
    private int flag;

    public int getFlag() {
        return flag;
    }

    public JwtRequest setFlag(int flag) {
        this.flag = flag;
        return this;
    }
}
