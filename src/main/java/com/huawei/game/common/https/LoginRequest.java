package com.huawei.game.common.https;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

/**
 * 登录请求参数.
 *
 */
public class LoginRequest extends BaseRequest {
    /**
     * 接入方登录授权结果.
     */
    @Field("cpAccessToken")
    public String cpAccessToken;

    /**
     * 接入方游戏应用在游戏服务注册的clientId.
     */
    @Field("clientId")
    public String clientId;

    /**
     * timestamp.
     */
    @Field("timestamp")
    public String timestamp;

    /**
     * 华为登录结果中的openId.
     */
    @Field("openId")
    public String openId;

    /**
     * Serialized under the key "sign". setSign and signSet both write this same field.
     */
    @Field("sign")
    public String sign;

    /**
     * Serialized under the key "nonce". setNonce and nonceSet both write this same field.
     */
    @Field("nonce")
    public String nonce;

    /**
     * LoginRequest构造方法.
     */
    public LoginRequest() {
        super();
    }

    /**
     * Set sdkVersion code.
     *
     * @param sdkVersionCode code
     * @return this LoginRequest instance
     */
    @Override
    public LoginRequest sdkVersionCodeSet(String sdkVersionCode) {
        // Returns this, typed as LoginRequest, so a chain started here can still reach the
        // LoginRequest setters below.
        super.sdkVersionCodeSet(sdkVersionCode);
        return this;
    }

    /**
     * Set app id.
     *
     * @param appId id
     * @return this LoginRequest instance
     */
    @Override
    public LoginRequest appIdSet(String appId) {
        super.appIdSet(appId);
        return this;
    }

    public String getCpAccessToken() {
        return cpAccessToken;
    }

    /**
     * Set cp access token.
     *
     * @param cpAccessToken token
     * @return this LoginRequest instance
     */
    public LoginRequest accessTokenSet(String cpAccessToken) {
        // The setter name drops the "cp" prefix, but it writes cpAccessToken, which is serialized
        // as "cpAccessToken".
        this.cpAccessToken = cpAccessToken;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Set client id.
     *
     * @param clientId id
     * @return this LoginRequest instance
     */
    public LoginRequest clientIdSet(String clientId) {
        this.clientId = clientId;
        return this;
    }

    /**
     * getTimeStamp and setTimeStamp use a capital S, but they read and write the same timestamp
     * field that timestampSet writes.
     */
    public String getTimeStamp() {
        return timestamp;
    }

    /**
     * Set timestamp.
     *
     * @param timestamp timestamp
     * @return this LoginRequest instance
     */
    public LoginRequest timestampSet(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    /**
     * Set open id.
     *
     * @param openId id
     * @return this LoginRequest instance
     */
    public LoginRequest openIdSet(String openId) {
        this.openId = openId;
        return this;
    }

    public String getSign() {
        return sign;
    }

    /**
     * This void setter and the chaining signSet assign the same field, so either may be used.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Set nonce.
     *
     * @param nonce nonce
     * @return this LoginRequest instance
     */
    public LoginRequest nonceSet(String nonce) {
        this.nonce = nonce;
        return this;
    }

    /**
     * Set sign.
     *
     * @param sign sign
     * @return this LoginRequest instance
     */
    public LoginRequest signSet(String sign) {
        this.sign = sign;
        return this;
    }

    public void setTimeStamp(String timeStamp) {
        this.timestamp = timeStamp;
    }
}
