/*
 * Java entry points into native code: messages go to a named service and return a string,
 * optionally with a callback id and callback, and callbacks and platform abilities are registered
 * by name.
 */
package com.huawei.hms.open.sns;

public class SocialNativeManager
{
    public native String huaweiSocialHandleMsg(String serviceName, String message);

    public native String huaweiSocialHandleMsgWithCallBack(String serviceName, String message, String callbackId, SocialNativeBaseCallBack callBack);

    public native void huaweiSocialInit(String config);

    public native void huaweiSocialDestory();

    public native void registServiceCallBack(String serviceName, SocialNativeBaseCallBack callBack);

    public native void registPlatformAbility(String abilityName, SocialNativeBasePlatformAbility ability);

    /**
     * Runs once when the class initializes, so the libraries are loaded before any native method
     * here is called; a missing library raises UnsatisfiedLinkError.
     */
    static
    {
        System.loadLibrary("ImSdk");
        System.loadLibrary("framework");
        System.loadLibrary("hms-im");
        System.loadLibrary("hms-sns-open");
    }
}
