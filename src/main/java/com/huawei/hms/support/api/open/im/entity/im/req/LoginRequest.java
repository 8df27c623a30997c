/*
 * Carries one boolean for a login request, false by default, read through getIsCheckOnline and
 * written through setCheckOnline.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

public class LoginRequest {
    private boolean isCheckOnline;

    public boolean getIsCheckOnline() {
        return isCheckOnline;
    }

    public void setCheckOnline(boolean checkOnline) {
        isCheckOnline = checkOnline;
    }
}
