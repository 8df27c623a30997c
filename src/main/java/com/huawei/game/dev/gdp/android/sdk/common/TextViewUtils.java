package com.huawei.game.dev.gdp.android.sdk.common;

import android.view.Gravity;
import android.widget.TextView;

/**
 * The style of a toolbar label: one centred line under its icon.
 */
public class TextViewUtils {
    private TextViewUtils() {
    }

    public static void applyStyle(TextView textView) {
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
    }
}
