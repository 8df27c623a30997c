package com.huawei.game.dev.gdp.android.sdk.forum.page.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * An empty view laid over a comment's avatar and nickname, so that both answer one tap and are read as
 * one item by accessibility services.
 */
public class NickNameFakeView extends TextView {
    public NickNameFakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param offset distance from the start of the row in px
     * @param width width in px
     */
    public void setFakeLayout(int offset, int width) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMarginStart(offset);
        }
        if (params != null) {
            params.width = width;
            setLayoutParams(params);
        }
    }
}
