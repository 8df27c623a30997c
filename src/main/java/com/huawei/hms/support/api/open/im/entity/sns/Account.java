/*
 * Mutable account record holding a user id, country code, extra info, access and push tokens, and
 * two integer token types, each with a plain getter and setter.
 */
package com.huawei.hms.support.api.open.im.entity.sns;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class Account extends JsonBean {
    /**
     * Starts at 2 rather than 0, so an Account that never calls setTokenType still reports 2.
     */
    private int tokenType_ = 2;

    /**
     * Starts at 0, the same as the int default, until setPushTokenType overrides it.
     */
    private int pushTokenType_ = 0;

    private String userId_;

    private String countryCode_;

    private String extraInfo_;

    /**
     * Stored and returned as given; nothing here checks it for null or emptiness.
     */
    private String accessToken_;

    private String pushToken_;

    public String getAccessToken() {
        return this.accessToken_;
    }

    public String getCountryCode() {
        return this.countryCode_;
    }

    public String getExtraInfo() {
        return this.extraInfo_;
    }

    public String getPushToken() {
        return this.pushToken_;
    }

    public int getPushTokenType() {
        return this.pushTokenType_;
    }

    public int getTokenType() {
        return this.tokenType_;
    }

    public String getUserId() {
        return this.userId_;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken_ = accessToken;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode_ = countryCode;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo_ = extraInfo;
    }

    public void setPushToken(String pushToken) {
        this.pushToken_ = pushToken;
    }

    public void setPushTokenType(int pushTokenType) {
        this.pushTokenType_ = pushTokenType;
    }

    public void setTokenType(int tokenType) {
        this.tokenType_ = tokenType;
    }

    public void setUserId(String userId) {
        this.userId_ = userId;
    }
}
