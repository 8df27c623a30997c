/*
 * Static helper with one method that passes a context through unless it is an Activity that can no
 * longer host views.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.app.Activity;
import android.content.Context;

/**
 * 判断上下文能否用来加载图片：正在结束或已销毁的Activity不能用
 */
public final class ContextResolver {
    private ContextResolver() {
    }

    /**
     * 返回可用的上下文
     *
     * @param context 上下文
     * @return 可用时返回context，否则返回null
     */
    public static Context resolve(Context context) {
        // Only an Activity has a lifecycle to check; a null context fails instanceof and is
        // returned as null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }
        return context;
    }
}
