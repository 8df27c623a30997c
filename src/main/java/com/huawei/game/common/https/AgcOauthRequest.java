/*
 * Body of the token request; each public field is sent under its @Field name. The fluent setters
 * return this, so calls can be chained with urlSet as AgcBackend.getAccessToken expects.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

/**
 * AGC OAuth请求实体
 *
 */
public class AgcOauthRequest extends BaseRequest {
    /**
     * Sent as client_id and is null until clientIdSet is called; the same holds for clientSecret
     * under client_secret.
     */
    @Field("client_id")
    public String clientId;

    @Field("client_secret")
    public String clientSecret;

    /**
     * Defaults to 0 and is sent as useJwt whether or not useJwtSet is called.
     */
    @Field("useJwt")
    public int useJwt = 0;

    /**
     * 请求的授权方式
     */
    @Field("grant_type")
    public String grantType = "client_credentials";

    /**
     * 设置鉴权时agcConnect的clientId
     *
     * @param clientId clientId
     */
    public AgcOauthRequest clientIdSet(String clientId) {
        // Returns this so the credential setters and urlSet can be chained in one expression.
        this.clientId = clientId;
        return this;
    }

    /**
     * 设置鉴权时agcConnect的clientSecret
     *
     * @param clientSecret clientSecret
     */
    public AgcOauthRequest clientSecretSet(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getGrantType() {
        return grantType;
    }

    public int getUseJwt() {
        return useJwt;
    }

    /**
     * 设置授权方式
     *
     * @param grantType grantType
     */
    public AgcOauthRequest grantTypeSet(String grantType) {
        // Overrides the client_credentials default; a null argument leaves grant_type unset.
        this.grantType = grantType;
        return this;
    }

    /**
     * 设置useJwt
     *
     * @param useJwt useJwt
     * @return this
     */
    public AgcOauthRequest useJwtSet(int useJwt) {
        this.useJwt = useJwt;
        return this;
    }
}
