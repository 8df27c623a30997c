/*
 * Two outcomes: onSuccess gets the loaded resource untyped, while onFailed carries nothing.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * 图片加载结果的回调
 */
public interface ImageLoadCallback {
    void onSuccess(Object resource);

    void onFailed();
}
