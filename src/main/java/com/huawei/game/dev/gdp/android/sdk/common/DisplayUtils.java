package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;

/**
 * Unit conversion for forum views.
 */
public class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * Rounded to the nearest pixel, e.g. 3dp at density 1.5 gives 5px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
