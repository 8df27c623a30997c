package com.huawei.game.dev.gdp.android.sdk.common;

import android.graphics.drawable.Drawable;

/**
 * Tints a drawable without changing other users of the same resource.
 */
public class DrawableTintUtils {
    private DrawableTintUtils() {
    }

    public static Drawable tint(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable tinted = drawable.mutate();
        tinted.setTint(color);
        return tinted;
    }
}
