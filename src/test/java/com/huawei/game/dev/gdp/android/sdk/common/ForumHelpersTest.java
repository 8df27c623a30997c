/*
 * Exercises forum helper classes under Robolectric the way forum screens call them. Error codes
 * map to string resources and toasts. DisplayUtil reads notch insets from the NotchSettings
 * singleton, which a test sets and tearDown resets. The two event detectors receive synthetic
 * mouse events built by scroll, press and obtain, and LogoSpanUtil places an image span over a
 * format placeholder.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;


import com.huawei.game.dev.gdp.android.sdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum's error toasts, display helpers, input detectors and logo span, as a forum screen calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // NotchSettings is a process-wide singleton, so insets set in one test would otherwise
        // carry into the next.
        NotchSettings.getInstance().set(false, 0, 0);
    }

    @Test
    public void errorCodeGivesToastTextAndClass() {
        // A known code string maps to its own message.
        assertEquals("The content contains sensitive information.",
                context.getString(ForumErrorToasts.getToastResId("400016")));
        // Non-numeric text and null both fall back to the generic server error.
        assertEquals(R.string.gdp_forum_base_server_error_toast, ForumErrorToasts.getToastResId("abc"));
        assertEquals(R.string.gdp_forum_base_server_error_toast, ForumErrorToasts.getToastResId(null));
        // A numeric code with no entry maps to 0, not to the fallback.
        assertEquals(0, ForumErrorToasts.getToastResId("123"));
        // The controlled toast depends on both the action and the code; 3005 falls back to the
        // server error.
        assertEquals(R.string.gdp_forum_base_error_controlled_reply_toast,
                ForumErrorToasts.getControlledToastResId("reply", 3004));
        assertEquals(R.string.gdp_forum_base_server_error_toast, ForumErrorToasts.getControlledToastResId("reply", 3005));

        // With a known code, the code's own text wins over the passed resource.
        ForumErrorToasts.showErrorToast(context, 400009, R.string.gdp_loading);
        assertEquals("You have been banned from posting.", ShadowToast.getTextOfLatestToast());
        // With code 5, the passed resource's text is shown.
        ForumErrorToasts.showErrorToast(context, 5, R.string.gdp_forum_reply_too_fast);
        assertEquals("You are replying too fast. Please wait a moment.", ShadowToast.getTextOfLatestToast());

        // One code asks for a retry and another is treated as silent.
        assertTrue(ForumErrorToasts.isRetryErrorCode(30010706));
        assertFalse(ForumErrorToasts.isRetryErrorCode(30010001));
        assertTrue(ForumErrorToasts.isSilentErrorCode(30010001));
    }

    @Test
    public void displayHelpersAvoidTheNotchInPortraitOnly() {
        View view = new View(context);
        view.setPaddingRelative(16, 0, 16, 0);
        // Without notch settings the padding stays as it was set, 16.
        DisplayUtil.applyPadding(view);
        assertEquals(16, view.getPaddingStart());
        int margin = context.getResources().getDimensionPixelSize(R.dimen.gdp_margin_l);
        assertEquals(margin, DisplayUtil.getContentEndMargin(context));

        // The assertions below read these arguments as a start inset of 80 and an end inset of 40.
        NotchSettings.getInstance().set(true, 80, 40);
        assertTrue(DisplayUtil.shouldApplyInsets(context));
        DisplayUtil.applyPadding(view);
        // The notch insets are added to the existing padding: 16 + 80 = 96 at the start and 16 +
        // 40 = 56 at the end.
        assertEquals(96, view.getPaddingStart());
        assertEquals(56, view.getPaddingEnd());
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.gdp_column_system_content_margin) + 80,
                DisplayUtil.getSystemContentMargin(context));

        LinearLayout parent = new LinearLayout(context);
        View child = new View(context);
        parent.addView(child, new LinearLayout.LayoutParams(10, 10));
        // Column margins add the same insets: the start is the max-padding-start dimension plus
        // 80, and the end is the content end margin plus 40.
        DisplayUtil.applyColumnMargins(child);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.gdp_max_padding_start) + 80,
                params.getMarginStart());
        assertEquals(margin + 40, params.getMarginEnd());

        // Switching to landscape changes the configuration for the rest of this test.
        RuntimeEnvironment.setQualifiers("+land");
        Context landscape = RuntimeEnvironment.getApplication();
        assertTrue(DisplayUtil.isLandscape(landscape));
        // In landscape the start inset is 0 and insets are not applied, even though the notch
        // settings are still enabled.
        assertEquals(0, DisplayUtil.getStartNotchInset(landscape));
        assertFalse(DisplayUtil.shouldApplyInsets(landscape));
        assertEquals(landscape.getResources().getDisplayMetrics().widthPixels, DisplayUtil.getScreenWidth(landscape));
        assertTrue(DisplayUtil.getStatusBarHeight(landscape) > 0);
    }

    @Test
    public void scrollReachesItsListeners() {
        GenericEventDetector detector = new GenericEventDetector(context);
        List<Float> scrolls = new ArrayList<>();
        detector.setScrollListener(new View(context), (x, y, event) -> scrolls.add(y));
        MotionEvent wheel = scroll(0f, 1f, 0, 100f);
        assertTrue(detector.handleScroll(wheel));
        // The listener receives the vertical pixel distance rounded and negated, so a wheel step
        // of 1 gives a negative y.
        assertEquals(-Math.round(detector.getVerticalScrollPixels()), scrolls.get(0), 0f);

        detector.setScaleForTool(MotionEvent.TOOL_TYPE_STYLUS);
        // A stylus scales scrolling by 0.6.
        assertEquals(0.6f, detector.getScaleFactor(), 1e-6f);
        assertTrue(detector.onGenericMotionEvent(scroll(0f, 1f, 0, 101f)));
        // The event at x 101 is handled and reaches the listener a second time.
        assertEquals(2, scrolls.size());
        // The events at x 400 and 401 are expected to be declined.
        assertFalse(detector.onGenericMotionEvent(scroll(0f, 1f, 0, 400f)));
        assertFalse(detector.onGenericMotionEvent(scroll(0f, 1f, 0, 401f)));

        List<Float> axes = new ArrayList<>();
        detector.setAxisListener((factor, event) -> axes.add(factor));
        assertTrue(detector.handleScroll(scroll(0f, 2f, 0, 0f)));
        // The axis listener gets the negated axis value, -2 for 2.
        assertEquals(-2f, axes.get(0), 0f);
        // An event with no scroll on either axis is not handled.
        assertFalse(detector.handleScroll(scroll(0f, 0f, 0, 0f)));
    }

    @Test
    public void ctrlWheelAndCtrlOrShiftClickReachTheirListeners() {
        PointerEventDetector detector = new PointerEventDetector(context);
        View view = new View(context);
        List<String> seen = new ArrayList<>();
        detector.setWheelListener(view, (factor, event) -> seen.add("wheel " + factor));
        detector.setButtonListener(view, new PointerEventDetector.ButtonListener() {
            @Override
            public boolean onButtonEvent(MotionEvent motionEvent) {
                seen.add("ctrl click");
                return true;
            }

            @Override
            public boolean onButtonEvent(boolean longPress, MotionEvent motionEvent) {
                seen.add("shift click");
                return true;
            }
        });
        // A wheel event without Ctrl is not handled.
        assertFalse(detector.onGenericMotionEvent(scroll(0f, -1f, 0, 0f)));
        // With Ctrl, the wheel reaches the wheel listener with the raw axis value, -1.0, unlike
        // the negated value GenericEventDetector passes.
        assertTrue(detector.onGenericMotionEvent(scroll(0f, -1f, KeyEvent.META_CTRL_ON, 0f)));
        // Ctrl click calls the one-argument callback and Shift click the two-argument one; a plain
        // click is declined.
        assertTrue(detector.onGenericMotionEvent(press(KeyEvent.META_CTRL_ON)));
        assertTrue(detector.onGenericMotionEvent(press(KeyEvent.META_SHIFT_ON)));
        assertFalse(detector.onGenericMotionEvent(press(0)));
        // The order confirms exactly three callbacks, one per handled event.
        assertEquals(List.of("wheel -1.0", "ctrl click", "shift click"), seen);
    }

    @Test
    public void logoIsInsertedForItsPlaceholder() {
        SpannableString text = LogoSpanUtil.insertLogo(context, "Copyright %1$s 2024");
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(10, text.getSpanStart(spans[0]));
        assertEquals(14, text.getSpanEnd(spans[0]));
    }

    /**
     * Builds a mouse scroll event; x sets both coordinates, which the tests use to tell events
     * apart.
     */
    private static MotionEvent scroll(float horizontal, float vertical, int metaState, float x) {
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = x;
        coords.y = x;
        coords.setAxisValue(MotionEvent.AXIS_HSCROLL, horizontal);
        coords.setAxisValue(MotionEvent.AXIS_VSCROLL, vertical);
        return obtain(MotionEvent.ACTION_SCROLL, coords, metaState, 0);
    }

    /**
     * Sets the primary button both in the button state and as the action button.
     */
    private static MotionEvent press(int metaState) {
        MotionEvent event = obtain(MotionEvent.ACTION_BUTTON_PRESS, new MotionEvent.PointerCoords(), metaState,
                MotionEvent.BUTTON_PRIMARY);
        event.setActionButton(MotionEvent.BUTTON_PRIMARY);
        return event;
    }

    /**
     * One mouse pointer from a mouse source, with down and event times of 0, scale 1 and no edge
     * flags.
     */
    private static MotionEvent obtain(int action, MotionEvent.PointerCoords coords, int metaState, int buttons) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_MOUSE;
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] {properties},
                new MotionEvent.PointerCoords[] {coords}, metaState, buttons, 1f, 1f, 0, 0,
                InputDevice.SOURCE_MOUSE, 0);
    }
}
