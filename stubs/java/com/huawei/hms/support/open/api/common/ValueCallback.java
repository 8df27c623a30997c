/*
 * Stand-in for the IM kit's push callback (com.huawei.hms.support.open.api.common.ValueCallback).
 */

package com.huawei.hms.support.open.api.common;

public interface ValueCallback<T> {
    void onResult(T value);
}
