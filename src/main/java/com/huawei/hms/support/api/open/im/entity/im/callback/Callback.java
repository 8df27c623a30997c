package com.huawei.hms.support.api.open.im.entity.im.callback;

/**
 * Callback
 */
public interface Callback<T> {

    /**
     * onResult
     *
     * @param t operational result
     */
    void onResult(T t);
}
