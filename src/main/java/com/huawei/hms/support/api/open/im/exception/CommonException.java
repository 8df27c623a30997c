/*
 * Checked exception that carries an integer error code and a message, plus an optional stored
 * exception and an upgrade flag. The code and message default to -1 and a fixed text until a
 * constructor or setter replaces them. The ErrorCode constructor copies both values out of that
 * object.
 */
package com.huawei.hms.support.api.open.im.exception;

import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.open.sns.ErrorCode;

public class CommonException extends Exception {
    private static final int REQ_ERROR = -1;

    private static final long serialVersionUID = -6954640759265829781L;

    /**
     * REQ_ERROR, that is -1, remains the code when the no-arg constructor is used and setErrorCode
     * is never called.
     */
    private int errorCode = REQ_ERROR;

    private String errorMsg = "req error";

    /**
     * Null until setResolvableApiException is called. The getter returns it typed only as
     * Exception.
     */
    private Exception resolvableApiException;

    private boolean needUpgrade = false;

    public CommonException() {}

    /**
     * Every constructor calls super() implicitly, so Throwable.getMessage() returns null and the
     * text lives only in errorMsg.
     */
    public CommonException(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * code must not be null, because code.getCode() would throw NullPointerException.
     */
    public CommonException(ErrorCode code) {
        this.errorCode = code.getCode();
        this.errorMsg = code.getMessage();
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public Exception getResolvableApiException() {
        return this.resolvableApiException;
    }

    public boolean isNeedUpgrade() {
        return this.needUpgrade;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setResolvableApiException(ResolvableApiException resolvableApiException) {
        this.resolvableApiException = resolvableApiException;
    }
}
