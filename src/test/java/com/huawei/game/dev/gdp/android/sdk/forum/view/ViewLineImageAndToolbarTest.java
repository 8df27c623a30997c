/*
 * Renders the line image view and builds the post toolbar under native graphics, so corner
 * rounding is checked on real pixels. draw fills the view with a red 10x10 bitmap, lays it out as
 * an exact square and draws it into a fresh bitmap whose pixels the test samples. The toolbar
 * tests build it from an attribute set with a type value and check its label, top icon, content
 * description, accessibility class and disabled state.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.game.dev.gdp.android.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewLineImageAndToolbarTest {
    /**
     * JUnit creates a new instance per test, so each test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Bitmap draw(GdpForumLineImageView view, int size) {
        // The red image is scaled over the view, so red marks each pixel it covers and a red value
        // of 0 marks a cut corner.
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), red));
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void lineImageRoundsCornersWithRadiusFromXml() {
        // Trace with radius 30 px and upround_psg_2 true: (2,2) lies outside the top-left arc and
        // is cleared, the centre is red, and the bottom-left (1,98) stays square and red, so only
        // the top corners are rounded.
        GdpForumLineImageView view = new GdpForumLineImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.corner_radius, "30px").addAttribute(R.attr.upround_psg_2, "true").build());
        Bitmap bitmap = draw(view, 100);
        assertEquals(0, Color.red(bitmap.getPixel(2, 2)));
        assertTrue(Color.red(bitmap.getPixel(50, 50)) > 200);
        assertTrue(Color.red(bitmap.getPixel(1, 98)) > 200);

        GdpForumLineImageView plain = new GdpForumLineImageView(activity);
        // Set in code without the attribute, the bottom-left corner (1,98) is cleared too, while
        // the middle of the bottom edge (50,99) stays red.
        plain.setBorderRadius(30);
        bitmap = draw(plain, 100);
        assertEquals(0, Color.red(bitmap.getPixel(1, 98)));
        assertTrue(Color.red(bitmap.getPixel(50, 99)) > 200);
    }

    private PostToolbar toolbar(String type) {
        return new PostToolbar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.type, type).build());
    }

    @Test
    public void toolbarShowsPictureVoteAndEmojiButtons() {
        // Types 1, 2 and 3 give picture, vote and emoji; the unmapped type 9 falls back to
        // picture.
        String[] labels = {"Picture", "Vote", "Emoji", "Picture"};
        String[] types = {"1", "2", "3", "9"};
        for (int i = 0; i < types.length; i++) {
            PostToolbar bar = toolbar(types[i]);
            TextView label = (TextView) bar.getChildAt(0);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(labels[i], bar.getContentDescription().toString());
            // Index 1 is the top compound drawable, so the icon sits above the label.
            assertTrue(label.getCompoundDrawables()[1] != null);
        }
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        // The toolbar presents itself to accessibility services as a Button.
        toolbar("2").onInitializeAccessibilityNodeInfo(info);
        assertEquals(Button.class.getName(), info.getClassName().toString());
    }

    @Test
    public void toolbarDisables() {
        PostToolbar bar = toolbar("1");
        TextView label = (TextView) bar.getChildAt(0);
        // setDisable(false) enables toolbar and label with the secondary text color;
        // setDisable(true) disables both and switches the label to gray.
        bar.setDisable(false);
        assertTrue(bar.isEnabled());
        assertTrue(label.isEnabled());
        assertEquals(activity.getColor(R.color.gdp_psg_text_color_secondary), label.getCurrentTextColor());
        assertTrue(bar.isClickable());
        bar.setDisable(true);
        assertFalse(bar.isEnabled());
        assertFalse(label.isEnabled());
        assertEquals(activity.getColor(R.color.gdp_color_gray_10), label.getCurrentTextColor());
    }
}
