/*
 * Builds a translucent overlay in code with an optional title, a close button and a play button.
 * show attaches it full-size to the Activity content only when it has no parent and its context is
 * an Activity, and then makes it visible; dismiss detaches it. Each button click first dismisses
 * the overlay and then calls the listener, so the overlay is already detached when onClose or
 * onPlay runs.
 */
package com.huawei.game.dev.gdp.android.sdk.video.impl.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.game.dev.gdp.android.sdk.R;

/**
 * Controls laid over a video: an optional title, a close button and a play button. show() puts it over
 * the content of the Activity it was made for; either button removes it again and tells the listener.
 */
public class VideoControlsView extends FrameLayout {
    private OverlayListener overlayListener;

    public VideoControlsView(Context context) {
        // A null title means no title view is added.
        this(context, null);
    }

    public VideoControlsView(Context context, String title) {
        super(context);
        // Alpha 0x66 is about 40 percent opaque black, which dims whatever lies beneath.
        setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(Color.WHITE);
            // The title sits at the top start, close at the top end and play in the center, all
            // wrap-content inside the frame.
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.START));
        }
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.gdp_ic_public_close);
        close.setOnClickListener(v -> {
            // Because dismiss runs before the listener, a listener that calls show again
            // re-attaches the overlay.
            dismiss();
            if (overlayListener != null) {
                overlayListener.onClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        ImageView play = new ImageView(context);
        play.setImageResource(R.drawable.gdp_ic_video_play);
        play.setOnClickListener(v -> {
            dismiss();
            if (overlayListener != null) {
                overlayListener.onPlay();
            }
        });
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Told which control was tapped.
     */
    public interface OverlayListener {
        void onClose();

        void onPlay();
    }

    /**
     * Null clears the listener; clicks still dismiss the overlay.
     */
    public void setOverlayListener(OverlayListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    public void show() {
        // The parent check stops a second add, which would fail because a view has only one
        // parent; with a non-Activity context nothing is attached, but the visibility is still
        // set.
        if (getParent() == null && getContext() instanceof Activity) {
            ((Activity) getContext()).addContentView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Set even when already attached, so this undoes an earlier setVisibility that hid the
        // overlay.
        setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        // Has no effect when not attached, so repeated dismiss calls are fine.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
