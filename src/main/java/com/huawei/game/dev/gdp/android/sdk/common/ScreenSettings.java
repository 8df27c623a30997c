/*
 * Holds one shared settings instance whose width-cache flag is always false, so widths are read
 * fresh each time.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * 屏幕设置：屏幕宽度不做缓存，每次从显示参数读取
 */
public final class ScreenSettings {
    private static final ScreenSettings INSTANCE = new ScreenSettings();

    public static ScreenSettings getInstance() {
        return INSTANCE;
    }

    public boolean isWidthCacheEnabled() {
        return false;
    }
}
