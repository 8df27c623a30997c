/*
 * Mutable holder of everything passed in to create the engine: an Android Context, player and app
 * identifiers, client credentials, a CP access token with sign, nonce and timestamp, an API key,
 * and log settings. Every field has a plain getter and setter with no checks and no defaults
 * beyond Java's, so logSize is 0, logEnable is false and every reference is null unless set.
 */
package com.huawei.game.gmme.model;

import android.content.Context;

/**
 * 创建引擎参数: what a game hands to GameMediaEngine.create.
 *
 */
public class EngineCreateParams {
    /**
     * The Context is held by reference for as long as this object is kept.
     */
    private Context context;

    private String openId;

    private String agcAppId;

    private String clientId;

    private String clientSecret;

    private String cpAccessToken;

    /**
     * sign, nonce and timeStamp are separate strings stored as given; nothing here computes or
     * checks the signature.
     */
    private String sign;

    private String nonce;

    /**
     * The timestamp is kept as a String, not a number.
     */
    private String timeStamp;

    private String apiKey;

    private String logPath;

    /**
     * Log size and log switch keep Java defaults of 0 and false until set.
     */
    private int logSize;

    private boolean logEnable;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAgcAppId() {
        return agcAppId;
    }

    public void setAgcAppId(String agcAppId) {
        this.agcAppId = agcAppId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getCpAccessToken() {
        return cpAccessToken;
    }

    public void setCpAccessToken(String cpAccessToken) {
        this.cpAccessToken = cpAccessToken;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public int getLogSize() {
        return logSize;
    }

    public void setLogSize(int logSize) {
        this.logSize = logSize;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }
}
