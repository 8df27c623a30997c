package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.os.Build;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * PointerEventDetector
 *
 */
public class PointerEventDetector {
    private WheelListener wheelListener = null;
    private ButtonListener buttonListener = null;

    /**
     * PointerEventDetector
     *
     * @param context context
     */
    public PointerEventDetector(@NonNull Context context) {
    }

    /**
     * getWheelListener
     *
     * @return WheelListener
     */
    public WheelListener getWheelListener() {
        return wheelListener;
    }

    /**
     * Sets listener for wheel scrolling.
     *
     * @param view the view for generic motion scrolling.
     * @param listener the wheel listener.
     */
    public void setWheelListener(@NonNull View view, WheelListener listener) {
        wheelListener = listener;
    }

    /**
     * Sets listener for primary button presses with Ctrl or Shift held.
     *
     * @param view the view for generic motion events.
     * @param listener the button listener.
     */
    public void setButtonListener(@NonNull View view, ButtonListener listener) {
        buttonListener = listener;
    }

    /**
     * onKeyEvent
     *
     * @param keyCode keyCode
     * @param event event
     * @return information
     */
    public boolean onKeyEvent(int keyCode, @NonNull KeyEvent event) {
        return false;
    }

    /**
     * Processes generic motion events from pointer devices.
     * Is used to parse wheel events with Ctrl held and primary button presses.
     *
     * @param event the motion event to be processed.
     * @return true when a listener handled the event
     */
    public boolean onGenericMotionEvent(@NonNull MotionEvent event) {
        // Only pointer-class sources, such as a mouse, touchpad or stylus, are handled.
        if (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER)) {
            return false;
        }

        int action = event.getAction();
        // For Ctrl plus scroll, the horizontal axis takes priority and the vertical axis is used
        // only when horizontal is 0. An event that is 0 on both axes never reaches the listener.
        if ((event.getMetaState() & KeyEvent.META_CTRL_ON) != 0
                && null != wheelListener
                && MotionEvent.ACTION_SCROLL == action) {
            float axisValue = event.getAxisValue(MotionEvent.AXIS_HSCROLL);
            if (Float.compare(axisValue, 0f) == 0) {
                axisValue = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
            }
            if (Float.compare(axisValue, 0f) != 0 && wheelListener.onWheel(axisValue, event)) {
                return true;
            }
        }

        // getActionButton needs API 23. Ctrl is checked before Shift, so with both held the Shift
        // handler runs only if the Ctrl handler returns false.
        if (MotionEvent.ACTION_BUTTON_PRESS == action && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && MotionEvent.BUTTON_PRIMARY == event.getActionButton() && null != buttonListener) {
            if ((event.getMetaState() & KeyEvent.META_CTRL_ON) != 0 && buttonListener.onButtonEvent(event)) {
                return true;
            }
            if ((event.getMetaState() & KeyEvent.META_SHIFT_ON) != 0
                    && buttonListener.onButtonEvent(false, event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases all resources held in the instance.
     */
    public void release() {
    }

    /**
     * Defines a button listener for button event.
     */
    public interface ButtonListener {
        /**
         * Handler on primary button press while Ctrl is held.
         *
         * @param motionEvent the mouse event on mouse pressed.
         * @return {@code true} when the event was handled and no further processing required,
         *         {@code false} otherwise.
         */
        boolean onButtonEvent(@NonNull MotionEvent motionEvent);

        /**
         * Handler on primary button press while Shift is held.
         *
         * @param longPress always {@code false} when called by this detector.
         * @param motionEvent the motion event on mouse pressed.
         * @return {@code true} when the event was handled and no further processing required,
         *         {@code false} otherwise.
         */
        boolean onButtonEvent(boolean longPress, @NonNull MotionEvent motionEvent);
    }

    /**
     * Defines a wheel listener for wheel scroll MotionEvent.
     */
    public interface WheelListener {
        /**
         * Handler on scrolling with a wheel.
         *
         * @param factor the scroll factor which can be positive or negative.
         * @param motionEvent the motion event on mouse press.
         * @return {@code true} when the event was handled and no further processing required,
         *         {@code false} otherwise.
         */
        boolean onWheel(float factor, @NonNull MotionEvent motionEvent);
    }
}
