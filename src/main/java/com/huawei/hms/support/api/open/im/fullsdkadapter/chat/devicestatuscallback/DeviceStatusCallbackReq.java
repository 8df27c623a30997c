/*
 * Forwards native device-status messages, as raw strings, to the DeviceStatusCallback given at
 * construction, and logs before and after the call.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.devicestatuscallback;

import android.util.Log;

import com.huawei.hms.open.sns.SocialNativeBaseCallBack;

/**
 * 类 DeviceStatusCallbackReq
 */

public class DeviceStatusCallbackReq implements SocialNativeBaseCallBack {
    private static final String TAG = "DeviceStatusCallback";

    private DeviceStatusCallback connectionCallBack = null;

    public DeviceStatusCallbackReq(DeviceStatusCallback callBack) {
        connectionCallBack = callBack;
    }

    @Override
    public void callback(String callBackMsg) {
        // The full message goes to the debug log, and the end line is logged only if the listener
        // returns normally.
        Log.d(TAG, "DeviceStatusCallback begin. callBackMsg = " + callBackMsg);
        connectionCallBack.callBack(callBackMsg);
        Log.i(TAG, "DeviceStatusCallback end. ");
    }
}
