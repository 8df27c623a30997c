/*
 * Holds the fields of a login reply. Each public field is bound by its @Result key to the value of
 * the same name, and each field has a plain getter and setter.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

/**
 * 登录响应结果.
 *
 */
public class LoginResponse extends BaseResponse {
    /**
     * 服务令牌.
     */
    @Result("serviceToken")
    public String serviceToken;

    /**
     * 玩家ID.
     */
    @Result("playerId")
    public String playerId;

    /**
     * Kept as one raw string. Nothing here parses it.
     */
    @Result("params")
    public String params;

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
