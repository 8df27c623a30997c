/*
 * Holds one push token; the request overload of reportPushToken reads it and forwards it unchanged
 * to the plain overload.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

/**
 * Request of reportPushToken.
 */
public class ReportPushTokenRequest {
    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }
}
