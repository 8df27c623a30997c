package com.huawei.game.dev.gdp.android.sdk.common;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Colours forum icons in the game's theme colour.
 */
public class ThemeUtils {
    private ThemeUtils() {
    }

    /**
     * Sets the icon; outside the default style it is tinted in the theme colour unless keepColor.
     */
    public static void setIcon(ImageView view, int drawableId, boolean keepColor) {
        Drawable drawable = view.getContext().getDrawable(drawableId).mutate();
        ForumStateHolder state = ForumStateHolder.getInstance();
        if (!keepColor && !state.isDefaultStyle()) {
            drawable.setTint(Color.parseColor(state.getThemeColor()));
        }
        view.setImageDrawable(drawable);
    }

    /**
     * The colour with its alpha byte replaced, e.g. (0xFF102030, 51) gives 0x33102030.
     */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
