/*
 * Holds process-wide mutable session state: app, player and open ids, a service token, the
 * heartbeat period, a country code, server service parameters and the engine creation parameters.
 * One instance is created eagerly and reached through getInstance. Six of the eight setters return
 * the session so calls can be chained. clear() resets the session fields except countryCode.
 */
package com.huawei.game.gmme.model;

import com.huawei.game.common.utils.LogUtil;

public class EngineSession {

    public static final String TAG = "EngineSession";

    /**
     * This is created when the class loads. It is public and not final, so code that reassigns it
     * changes what getInstance returns.
     */
    public static EngineSession instance = new EngineSession();

    public String appId;

    /**
     * Starts as "CN" and clear() leaves it alone, so a country code set earlier survives a clear.
     */
    public String countryCode = "CN";

    public EngineCreateParams engineCreateParams;

    /**
     * Zero until set, and clear() puts it back to zero.
     */
    public long heartBeatPeriod;

    public String openId;

    public String playerId;

    public ServiceParams serviceParams;

    public String serviceToken;

    public static EngineSession getInstance() {
        return instance;
    }

    /**
     * Nulls the token, ids and both parameter objects and zeroes the heartbeat period before
     * logging.
     */
    public void clear() {
        this.heartBeatPeriod = 0;
        this.serviceToken = null;
        this.appId = null;
        this.playerId = null;
        this.openId = null;
        this.serviceParams = null;
        this.engineCreateParams = null;
        LogUtil.i(TAG, "clear");
    }

    public String getAppId() {
        return this.appId;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public EngineCreateParams getEngineCreateParams() {
        return this.engineCreateParams;
    }

    public long getHeartBeatPeriod() {
        return this.heartBeatPeriod;
    }

    public String getOpenId() {
        return this.openId;
    }

    public String getPlayerId() {
        return this.playerId;
    }

    public ServiceParams getServiceParams() {
        return this.serviceParams;
    }

    public String getServiceToken() {
        return this.serviceToken;
    }

    public EngineSession setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public EngineSession setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    /**
     * Returns void, unlike the chaining setters, so it cannot sit inside a setter chain.
     */
    public void setEngineCreateParams(EngineCreateParams engineCreateParams) {
        this.engineCreateParams = engineCreateParams;
    }

    public EngineSession setHeartBeatPeriod(long heartBeatPeriod) {
        this.heartBeatPeriod = heartBeatPeriod;
        return this;
    }

    public EngineSession setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public EngineSession setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public void setServiceParams(ServiceParams serviceParams) {
        this.serviceParams = serviceParams;
    }

    public EngineSession setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
        return this;
    }
}
