/*
 * Extends BaseResponse with the nested JwtInfo under the jwtInfo key; getJwtInfo returns null
 * until it is assigned, so callers should check it before reading jwt.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

public class JwtResponse extends BaseResponse {
    @Result("jwtInfo")
    private JwtInfo jwtInfo;

    public JwtInfo getJwtInfo() {
        return jwtInfo;
    }

    public void setJwtInfo(JwtInfo jwtInfo) {
        this.jwtInfo = jwtInfo;
    }
}
