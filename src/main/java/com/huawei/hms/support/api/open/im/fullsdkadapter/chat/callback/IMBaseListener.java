package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback;

/**
 * 接口IMBaseListener，执行结果返回
 * @param <T>  Object
 */
public interface IMBaseListener<T extends Object> {
    /**
     * @param object  T
     */
    void onSuccess(final T object);

    /**
     * @param errCode int
     * @param errMsg String
     */
    void onError(int errCode, final String errMsg);
}
