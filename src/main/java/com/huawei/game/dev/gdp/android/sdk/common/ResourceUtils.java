/*
 * Resolves string resources through the application context, so callers need no Context of their
 * own.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import androidx.annotation.StringRes;

import com.huawei.hmf.services.internal.ApplicationContext;

/**
 * 从应用上下文读取资源
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String getString(@StringRes int resId) {
        return ApplicationContext.getContext().getString(resId);
    }
}
