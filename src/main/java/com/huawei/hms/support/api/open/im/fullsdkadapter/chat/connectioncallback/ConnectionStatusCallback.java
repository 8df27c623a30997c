package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.connectioncallback;

/**
 * 接口 ConnectionStatusCallback
 */

public interface ConnectionStatusCallback {

    /**
     * 连接状态回调函数
     * @param result String
     */
    public void callBack(String result);

}
