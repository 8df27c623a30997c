/*
 * Relays native connection-state messages as raw strings to a ConnectionStatusCallback that is
 * supplied later through setConnectionStatusCallBack.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.connectioncallback;

import com.huawei.hms.open.sns.SocialNativeBaseCallBack;

/**
 * 类 SetConnectionCallbackRequest
 */

public class SetConnectionCallbackRequest implements SocialNativeBaseCallBack {
    private static final String TAG = "ConnectionCallback";

    /**
     * Null until set and called without a check, so it must be set before any callback arrives.
     */
    private ConnectionStatusCallback connectionCallBack = null;

    @Override
    public void callback(String callBackMsg) {
        connectionCallBack.callBack(callBackMsg);
    }

    public void setConnectionStatusCallBack(ConnectionStatusCallback baseCallBack) {
        this.connectionCallBack = baseCallBack;
    }
}
