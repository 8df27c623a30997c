/*
 * Extends Spinner with a white drop-down background and a tap hook. Each of the three shadow
 * setters rebuilds the background from all stored values, so their calling order does not change
 * the final look. The border appears only while shadows are enabled.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.annotation.ColorRes;

import com.huawei.game.dev.gdp.android.sdk.common.DisplayUtils;

/**
 * Drop-down spinner whose list can have a shadow-coloured border, and that tells an ExtendClickListener
 * when it is tapped.
 */
public class SortSpinner extends Spinner {
    private boolean listShadowEnabled;

    private int listShadowSize;

    /**
     * Starts transparent, so enabling the border before a colour is set draws an invisible stroke.
     */
    private int listShadowColor = Color.TRANSPARENT;

    private ExtendClickListener extendClickListener;

    public SortSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told of every tap on the spinner, before its list opens.
     */
    public interface ExtendClickListener {
        void onExtendClick();
    }

    public void setListShadowEnabled(boolean enabled) {
        listShadowEnabled = enabled;
        updateListBackground();
    }

    /**
     * @param size border width in dp
     */
    public void setListShadowSize(int size) {
        listShadowSize = size;
        updateListBackground();
    }

    public void setListShadowColor(@ColorRes int colorId) {
        // The resource is resolved to a colour now, so the stored value does not follow later
        // theme changes.
        listShadowColor = getContext().getColor(colorId);
        updateListBackground();
    }

    private void updateListBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        if (listShadowEnabled) {
            // The size is stored in dp and converted through DisplayUtils.dpToPx on every rebuild,
            // so the field never holds pixels.
            background.setStroke(DisplayUtils.dpToPx(getContext(), listShadowSize), listShadowColor);
        }
        setPopupBackgroundDrawable(background);
    }

    public void setExtendClick(ExtendClickListener listener) {
        extendClickListener = listener;
    }

    @Override
    public boolean performClick() {
        if (extendClickListener != null) {
            extendClickListener.onExtendClick();
        }
        return super.performClick();
    }
}
