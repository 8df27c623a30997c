package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Reads the system font scale: large font mode from 1.3, the elderly ("age adapter") layouts from 2.0.
 */
public class UiModeUtils {
    private static final float LARGE_FONT_SCALE = 1.3f;

    private static final float AGE_ADAPTER_FONT_SCALE = 2.0f;

    private UiModeUtils() {
    }

    private static float fontScale(Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    public static boolean isAgeAdapterMode(Context context) {
        return fontScale(context) >= AGE_ADAPTER_FONT_SCALE;
    }

    public static boolean isLargeFontMode(Context context) {
        return fontScale(context) >= LARGE_FONT_SCALE;
    }

    public static boolean shouldAdjustTextSize(Context context) {
        return isLargeFontMode(context);
    }

    /**
     * Sets a size in pixels, so the system font scale is not applied a second time.
     */
    public static void applyTextSize(Context context, TextView textView, float px) {
        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }
}
