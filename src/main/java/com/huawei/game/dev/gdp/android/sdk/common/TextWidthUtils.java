package com.huawei.game.dev.gdp.android.sdk.common;

import android.widget.TextView;

/**
 * Width of a text in a TextView's paint.
 */
public class TextWidthUtils {
    private TextWidthUtils() {
    }

    public static int measureTextWidth(TextView textView, String text) {
        return text == null ? 0 : (int) Math.ceil(textView.getPaint().measureText(text));
    }
}
