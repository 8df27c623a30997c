/*
 * Lists the SDK's general result codes, each pairing a number with a short English message.
 */
package com.huawei.game.common.exception;

/**
 * 通用错误码. SUCCESS is 0; the other codes lie outside GmmeErrCode's 3xxx-7xxx band.
 *
 */
public enum CommonErrorCode {
    /**
     * Zero is the value BaseResponse.isSuccess compares rtnCode against, so only this code counts
     * as a successful answer.
     */
    SUCCESS(0, "success"),
    INNER_ERROR(1, "inner error"),
    PARAM_INVALID(1001, "param invalid"),
    NET_ERROR(1002, "network error"),
    AGC_AUTH_ERROR(1003, "agc auth error"),
    GET_CONVERT_SYNC_LOCK_FAILED(1004, "get convert sync lock failed"),
    CONVERT_SYNC_METHOD_EXCUTE_FAILED(1005, "convert sync method excute failed");

    private final int code;

    private final String msg;

    CommonErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
