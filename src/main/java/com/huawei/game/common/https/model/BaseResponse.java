/*
 * Gives every parsed gateway answer a result code and message, read from the rtnCode and msg keys.
 */
package com.huawei.game.common.https.model;

import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.https.annotation.Result;

/**
 * 响应基类: the result code and message of every gateway answer.
 *
 */
public class BaseResponse {
    @Result("rtnCode")
    public int rtnCode;

    @Result("msg")
    public String msg;

    public int getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        // Success means rtnCode equals CommonErrorCode.SUCCESS, which is 0.
        return rtnCode == CommonErrorCode.SUCCESS.getCode();
    }

    public String baseRspMsg() {
        // For example, rtnCode 1001 with msg "param invalid" gives "rtnCode:1001, msg:param
        // invalid".
        return "rtnCode:" + rtnCode + ", msg:" + msg;
    }
}
