/*
 * Singleton for the device's Android API level; getApiLevel and getSdkLevel both return
 * Build.VERSION.SDK_INT, so they always agree.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.os.Build;

/**
 * 系统版本：Android API 级别
 */
public final class OsVersion {
    private static final OsVersion INSTANCE = new OsVersion();

    public static OsVersion getInstance() {
        return INSTANCE;
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public int getSdkLevel() {
        return Build.VERSION.SDK_INT;
    }
}
