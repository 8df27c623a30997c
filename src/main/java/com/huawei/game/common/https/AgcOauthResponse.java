/*
 * Holds the AGC token answer, whose access_token and expires_in keys fill its fields beside
 * BaseResponse's rtnCode and msg.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

/**
 * AGC鉴权响应.
 *
 */
public class AgcOauthResponse extends BaseResponse {
    @Result("access_token")
    public String accessToken;

    @Result("expires_in")
    public long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }
}
