/*
 * Clips all children to a rounded rectangle by giving the frame its own outline and turning on
 * clip-to-outline. The corner radius is converted from dp to pixels once, in the constructor.
 */
package com.huawei.game.dev.gdp.android.sdk.video.impl.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.huawei.game.dev.gdp.android.sdk.common.DisplayUtils;

/**
 * Frame that clips its children to a rectangle with rounded corners (8dp).
 */
public class VideoRoundCornerLayout extends FrameLayout {
    private static final int CORNER_RADIUS_DP = 8;

    public VideoRoundCornerLayout(Context context) {
        this(context, null);
    }

    public VideoRoundCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is computed once from the constructor's context and captured by the outline
        // provider.
        final int radius = DisplayUtils.dpToPx(context, CORNER_RADIUS_DP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is built from the view's current size each time it is rebuilt, so
                // the rounded rectangle follows size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline shapes only shadows; clipping to it is what rounds the
        // children.
        setClipToOutline(true);
    }
}
