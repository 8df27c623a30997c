/*
 * Turns pointer-device scroll events into callbacks for up to three listeners, tried in a fixed
 * order. An axis listener gets one signed factor, an integer listener gets the raw axis values
 * cast to int, and a scroll listener gets pixel offsets scaled by the per-unit scroll distance and
 * a tool-dependent factor. The constructor takes that distance from ViewConfiguration on API 26
 * and later, or uses 64 dp in pixels before that, and reads the touch slop. When the scroll
 * listener consumes an event, the pointer position becomes an anchor that onGenericMotionEvent
 * checks against the slop box.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

/**
 * GenericEventDetector
 *
 */
public class GenericEventDetector {
    private GenericEventDetector.ScrollListener scrollListener = null;
    private GenericEventDetector.AxisListener axisListener = null;
    private GenericEventDetector.IntScrollListener intScrollListener = null;
    /**
     * A value of -1 in both coordinates means no anchor; handleScroll sets the anchor and
     * onGenericMotionEvent clears it.
     */
    private float downX = -1.0f;
    private float downY = -1.0f;
    /**
     * Touch slop in pixels, used as half the side of the square around the anchor.
     */
    private float slop = 0.0f;
    /**
     * Pixels per scroll unit on each axis; both stay 0 if the constructor returns early.
     */
    private float horizontalScale = 0.0f;
    private float verticalScale = 0.0f;
    /**
     * Multiplies both scroll distances; 1.0 by default and 0.6 for a stylus via setScaleForTool.
     */
    private float scaleFactor = 1.0f;

    /**
     * AxisListener
     *
     */
    public interface AxisListener {
        boolean onAxisScroll(float factor, @NonNull MotionEvent motionEvent);
    }

    /**
     * ScrollListener
     *
     */
    public interface ScrollListener {
        boolean onScroll(float xOffset, float yOffset, @NonNull MotionEvent motionEvent);
    }

    /**
     * Defines a integer scroll listener to receive scroll events.
     */
    public interface IntScrollListener {
        boolean onScroll(int horizontal, int vertical, @NonNull MotionEvent motionEvent);
    }

    /**
     * GenericEventDetector
     *
     * @param context context;
     */
    public GenericEventDetector(@NonNull Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);

        // Before API 26 ViewConfiguration has no scaled scroll factors, so both axes use 64 dp,
        // which is 128 px at density 2.0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("HwGenericEventDetector", "HwGenericEventDetector fail to call getResources.");
                // Returning here also skips reading the slop, leaving the scales and slop at 0, so
                // pixel offsets come out as 0.
                return;
            }

            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics == null) {
                Log.e("HwGenericEventDetector", "HwGenericEventDetector fail to call getDisplayMetrics.");
                return;
            }

            horizontalScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64.0F, displayMetrics);
            verticalScale = horizontalScale;
        } else {
            horizontalScale = viewConfiguration.getScaledHorizontalScrollFactor();
            verticalScale = viewConfiguration.getScaledVerticalScrollFactor();
        }

        slop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * Example with slop 8 and anchor (100, 100): (105, 100) gives false and (109, 100) gives true.
     */
    private boolean isWithinSlop(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // This returns true once the pointer leaves the box of plus or minus slop around the
        // anchor.
        return downX - slop > x
                || x > slop + downX
                || downY - slop > y
                || y > downY + slop;
    }

    /**
     * getFixedOffset
     *
     * @return information
     */
    public float getFixedOffset() {
        return 0f;
    }

    /**
     * getScaleFactor
     *
     * @return information
     */
    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * getHorizontalScrollPixels
     *
     * @return information
     */
    public float getHorizontalScrollPixels() {
        return horizontalScale * scaleFactor;
    }

    /**
     * getVerticalScrollPixels
     *
     * @return information
     */
    public float getVerticalScrollPixels() {
        return verticalScale * scaleFactor;
    }

    /**
     * handleScroll
     *
     * @param motionEvent motionEvent
     * @return information
     */
    public boolean handleScroll(@NonNull MotionEvent motionEvent) {
        // Only pointer-class sources and ACTION_SCROLL events are handled; all others return false
        // without touching any listener.
        if (!motionEvent.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }
        if (MotionEvent.ACTION_SCROLL != motionEvent.getAction()) {
            return false;
        }
        float horizontal = motionEvent.getAxisValue(MotionEvent.AXIS_HSCROLL);
        float vertical = motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL);
        if (Float.compare(horizontal, 0.0f) == 0 && Float.compare(vertical, 0.0f) == 0) {
            return false;
        }
        // The horizontal value wins when it is nonzero; otherwise the factor is the negated
        // vertical value, so a vertical 1.0 gives a factor of -1.0.
        float factor = horizontal;
        if (Float.compare(horizontal, 0.0f) == 0) {
            factor = -vertical;
        }
        // Listeners are tried in the order axis, integer, then pixel scroll; the first that
        // returns true ends handling, and the later ones are not called.
        if (null != axisListener && axisListener.onAxisScroll(factor, motionEvent)) {
            return true;
        }
        // The int cast applies to the negated horizontal value before the multiply by 1, so
        // fractions truncate toward zero: horizontal 1.7 gives -1 and vertical 0.5 gives 0.
        if (null != intScrollListener && intScrollListener.onScroll((int) -horizontal * 1,
                (int) vertical * 1, motionEvent)) {
            return true;
        }
        if (null == scrollListener) {
            return false;
        }
        // Example: a scale of 128 px, factor 1.0, horizontal 0 and vertical 1.0 give hScroll 0 and
        // vScroll -128, because the vertical sign is flipped.
        int hScroll = Math.round(horizontal * getHorizontalScrollPixels());
        int vScroll = Math.round(-vertical * getVerticalScrollPixels());
        if (scrollListener.onScroll((float) hScroll, (float) vScroll, motionEvent)) {
            // The anchor is recorded only when none exists, so it stays at the first consumed
            // scroll's position until onGenericMotionEvent clears it.
            if (downX < 0.0f || downY < 0.0f) {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
            }
            return true;
        }
        return false;
    }

    /**
     * onGenericMotionEvent
     *
     * @param motionEvent motionEvent
     * @return information
     */
    public boolean onGenericMotionEvent(@NonNull MotionEvent motionEvent) {
        if (null == scrollListener) {
            return false;
        }
        // With no anchor yet this path never scrolls; handleScroll must consume an event first to
        // set one.
        if (0 == Float.compare(downX, -1.0f) && 0 == Float.compare(downY, -1.0f)) {
            return false;
        }
        // Leaving the slop box clears the anchor, so later events return false here until
        // handleScroll sets a new one.
        if (isWithinSlop(motionEvent)) {
            downX = -1.0f;
            downY = -1.0f;
            return false;
        } else {
            return handleScroll(motionEvent);
        }
    }

    /**
     * setAxisListener
     *
     * @param axisListener axisListener
     */
    public void setAxisListener(GenericEventDetector.AxisListener axisListener) {
        this.axisListener = axisListener;
    }

    /**
     * Sets integer scroll listener.
     *
     * @param intScrollListener Interface definition for a callback to be invoked when scroll events happen.
     */
    public void setIntScrollListener(GenericEventDetector.IntScrollListener intScrollListener) {
        this.intScrollListener = intScrollListener;
    }

    /**
     * setScrollListener
     *
     * @param view view
     * @param scrollListener scrollListener
     */
    public void setScrollListener(@NonNull View view, GenericEventDetector.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * setScaleFactor
     *
     * @param scaleFactor scaleFactor
     */
    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /**
     * setScaleForTool
     *
     * @param toolType toolType
     */
    public void setScaleForTool(int toolType) {
        // Only TOOL_TYPE_STYLUS changes the factor, to 0.6; zero (TOOL_TYPE_UNKNOWN) and every
        // other type reset it to 1.0, replacing any value set by setScaleFactor.
        float scale = 1.0F;
        if (0 != toolType) {
            if (toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                scale = 1.0F - 0.4F;
            }
        }
        scaleFactor = scale;
    }
}
