/*
 * A checked exception whose numeric code travels with its message, so a caller can report the code
 * as well as the text.
 */
package com.huawei.game.common.exception;

/**
 * sdk请求处理异常, carrying an error code.
 *
 */
public class GmmeException extends Exception {
    private final int code;

    public GmmeException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
