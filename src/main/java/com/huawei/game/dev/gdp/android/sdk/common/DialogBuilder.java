/*
 * Declares a fluent contract for configuring and showing a dialog: most setters return the builder
 * so calls can be chained, while setTitle and show return nothing, so show ends a chain. Buttons
 * are addressed by an int identifier shared by setTextColor, setButton, setButtonTextRes and
 * setPositiveButton's siblings, and a dialog is shown under a string tag that hasTag takes as
 * well.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

public interface DialogBuilder {
    DialogBuilder setTitleRes(@StringRes int titleRes);

    DialogBuilder setTextColor(int button, @ColorRes int colorRes);

    DialogBuilder setButton(int button, String label);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener);

    DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener listener);

    DialogBuilder setCustomView(View view);

    DialogBuilder setButtonListener(DialogButtonListener listener);

    DialogBuilder setCancelable(boolean isCancelable);

    void show(Context context, String tag);

    void setTitle(String title);

    DialogBuilder setMessageRes(@StringRes int messageRes);

    DialogBuilder setSize(int width, int height);

    DialogBuilder setMessage(String msg);

    DialogBuilder setButtonTextRes(int button, @StringRes int resId);

    DialogBuilder setPositiveButton(String text);

    boolean hasTag(String tag);

    /**
     * Holds two int values exposed only through getters.
     */
    class IntPair {
        private int first;
        private int second;

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }
    }
}
