/*
 * Single-method hook that is handed a request string to act on.
 */
package com.huawei.hms.open.sns;

public interface SocialNativeBasePlatformAbility
{
    void invoke(String request);
}
