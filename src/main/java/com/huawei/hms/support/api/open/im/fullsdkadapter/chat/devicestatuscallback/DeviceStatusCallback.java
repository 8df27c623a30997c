/*
 * Receives device status updates as one raw result string.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.devicestatuscallback;

/**
 * 接口 DeviceStatusCallback
 */

public interface DeviceStatusCallback {

    public void callBack(String result);

}
