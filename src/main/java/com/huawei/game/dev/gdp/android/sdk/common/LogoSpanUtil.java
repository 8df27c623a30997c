/*
 * Builds a SpannableString whose placeholder text shows the game logo drawable in its place, drawn
 * by an ImageSpan subclass that centres the image vertically on the line's text rather than
 * resting it on the baseline.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.huawei.game.dev.gdp.android.sdk.R;

/**
 * LogoSpanUtil
 *
 */
public class LogoSpanUtil {
    private static class LogoImageSpan extends ImageSpan {
        /**
         * LogoImageSpan
         *
         * @param context context
         * @param id id
         */
        public LogoImageSpan(@NonNull final Context context, final int id) {
            super(context, id);
        }

        @Override
        public void draw(@NonNull final Canvas canvas, final CharSequence text, final int start, final int end,
                         final float textLeft, final int top, final int textBaseLine,
                         final int textBottom, @NonNull final Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int descent = textBaseLine + fontMetricsInt.descent;
            int ascent = textBaseLine + fontMetricsInt.ascent;
            // Takes the midpoint between the ascent and descent lines, minus half the drawable's
            // height from its bounds: with baseline 100, ascent -30 and descent 8 the midpoint is
            // 89, so a 40 px drawable gets topPos 69.
            int topPos = (descent + ascent) / 2 - drawable.getBounds().bottom / 2;
            // Save and restore undo the translate, so text drawn after the span is not shifted.
            canvas.save();
            canvas.translate(textLeft, topPos);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * insertLogo
     *
     * @param context context
     * @param copyright copyright
     * @return information
     */
    public static SpannableString insertLogo(final Context context, final String copyright) {
        // copyright must contain "%1$s". Otherwise imgIndex is -1 and setSpan throws. The logo is
        // drawn over the four placeholder characters.
        int imgIndex = copyright.indexOf("%1$s");
        SpannableString spannable = new SpannableString(copyright);
        spannable.setSpan(new LogoImageSpan(context, R.drawable.gdp_game_logo),
                imgIndex,
                imgIndex + "%1$s".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }
}
