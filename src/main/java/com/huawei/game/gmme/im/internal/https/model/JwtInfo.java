/*
 * Plain bean pairing a jwt string with its expire value, both annotated with @Result and @Field
 * under their own names. expire is kept as a String, so any time arithmetic on it must parse it
 * first.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;

public class JwtInfo {
    @Result("expire")
    @Field("expire")
    private String expire;

    @Result("jwt")
    @Field("jwt")
    private String jwt;

    public String getExpire() {
        return expire;
    }

    public String getJwt() {
        return jwt;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }
}
