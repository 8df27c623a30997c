/*
 * Carries an integer error code alongside the message and cause, and appends that code to the
 * message text every time the message is read.
 */
package com.huawei.game.dev.gdp.android.sdk.http;

import androidx.annotation.Nullable;

public class HttpException extends Exception {

    public final int errorCode;

    public HttpException(int errorCode, String message, Throwable throwable) {
        super(message, throwable);
        this.errorCode = errorCode;
    }

    @Override
    @Nullable
    public String getMessage() {
        return super.getMessage() + " | error: " + errorCode + ".";
    }
}
