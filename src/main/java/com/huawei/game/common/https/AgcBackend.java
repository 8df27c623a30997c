/*
 * Fetches an access token without waiting: the token path is appended to the gateway, set as the
 * request URL, and the reply is parsed as AgcOauthResponse.
 */
package com.huawei.game.common.https;

import com.huawei.hmf.tasks.Task;

/**
 * AgcBackend
 *
 */
public class AgcBackend {
    // 请求授权地址
    public static final String AGC_AUTH_URL = "/agc/apigw/oauth2/v1/token";

    // 授权网关地址; the system property agc.gateway points it elsewhere
    public static final String AGC_GATEWAY = System.getProperty("agc.gateway", "https://connect-drcn.dbankcloud.cn");

    /**
     * AGC_GATEWAY is read from the system property once, at class load, so setting the property
     * afterwards has no effect.
     */
    public static Task<AgcOauthResponse> getAccessToken(AgcOauthRequest request) {
        return SdkBackendImpl.get()
            .sendAsyncRequest(request.urlSet(AGC_GATEWAY + AGC_AUTH_URL), 1, AgcOauthResponse.class);
    }
}
