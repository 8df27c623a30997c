/*
 * Stand-in for com.huawei.hms.common.ResolvableApiException: an HMS failure the user can resolve
 * (for example by updating the HMS app).
 */

package com.huawei.hms.common;

public class ResolvableApiException extends ApiException {
    public ResolvableApiException(int statusCode, String message) {
        super(statusCode, message);
    }
}
