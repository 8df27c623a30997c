package com.huawei.game.dev.gdp.android.sdk.common;

import android.app.Activity;
import android.content.Context;

/**
 * Whether views may still be shown for a context: not for a finishing or destroyed Activity.
 */
public class ContextChecker {
    private ContextChecker() {
    }

    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
