package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;

/**
 * Whether views may still be shown for a context: the same rule as ContextResolver (not for a finishing
 * or destroyed Activity).
 */
public class ContextChecker {
    private ContextChecker() {
    }

    public static boolean isContextValid(Context context) {
        return ContextResolver.resolve(context) != null;
    }
}
