/*
 * It has a single method, so a lambda can implement it; the resource is untyped.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * 图片加载完成的回调，失败时资源为null
 */
public interface ImageLoadedCallback {
    void onImageLoaded(Object resource);
}
