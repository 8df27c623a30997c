/*
 * Reports a failed https call, telling whether a request was sent and carrying a numeric code; the
 * four constructors differ in which of these they set.
 */
package com.huawei.game.common.https;

/**
 * https请求异常. hasRequest tells whether a request was sent; retCode is the error code, which for a
 * rejected answer is the server's rtnCode.
 *
 */
public class HttpsException extends Exception {
    private final boolean hasRequest;

    private final int retCode;

    private Exception exception;

    /**
     * For failures with no server answer to report: retCode stays 0 and no cause is kept.
     */
    public HttpsException(boolean hasRequest, String msg) {
        super(msg);
        this.hasRequest = hasRequest;
        this.retCode = 0;
    }

    /**
     * Keeps the cause and reuses its message; a null cause gives a null message.
     */
    public HttpsException(boolean hasRequest, Exception cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.hasRequest = hasRequest;
        this.retCode = 0;
        this.exception = cause;
    }

    public HttpsException(String msg, int retCode) {
        super(msg);
        this.hasRequest = true;
        this.retCode = retCode;
    }

    /**
     * Only rtnCode is stored as retCode; the retCode argument is not kept.
     */
    public HttpsException(String msg, int retCode, int rtnCode) {
        super(msg);
        this.hasRequest = true;
        this.retCode = rtnCode;
    }

    public int getRetCode() {
        return retCode;
    }

    public boolean hasRequest() {
        return hasRequest;
    }

    public Exception getException() {
        return exception;
    }
}
