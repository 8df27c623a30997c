/*
 * Stand-in for the HMS API exception (com.huawei.hms.common.ApiException): a failure with a status
 * code. Only the members the jos part calls; the IM part has its own, join the two at merge.
 */

package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
