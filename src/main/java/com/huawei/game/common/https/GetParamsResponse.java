/*
 * Reply of LoginBackend.getParams; the backend's params value is read from the params key into one
 * string.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

/**
 * GetParamsResponse
 *
 */
public class GetParamsResponse extends BaseResponse {
    /**
     * 后台下发的参数
     */
    @Result("params")
    public String params;

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
