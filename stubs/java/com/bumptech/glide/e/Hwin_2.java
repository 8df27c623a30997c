/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: request options (RequestOptions).
 */

package com.bumptech.glide.e;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Hwve;

public class Hwin_2 extends Hwat<Hwin_2> {
    /** Crops the bitmap to the largest centred circle. */
    private static final Hwve<Bitmap> CIRCLE_CROP = (source, width, height) -> {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    };

    /** Options with one bitmap transformation. */
    public static Hwin_2 D0(Hwve transformation) {
        return new Hwin_2().u0(transformation);
    }

    /** Options that crop the image to a circle. */
    public static Hwin_2 G0() {
        return new Hwin_2().u0(CIRCLE_CROP);
    }
}
