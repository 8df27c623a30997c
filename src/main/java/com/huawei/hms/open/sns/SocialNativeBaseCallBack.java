/*
 * Single-method callback that receives a result as one string.
 */
package com.huawei.hms.open.sns;

public interface SocialNativeBaseCallBack
{
    void callback(String result);
}
