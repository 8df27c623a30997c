/*
 * Stand-in for the image loading library (Glide): request options (RequestOptions).
 */

package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Transformation;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
    /** Crops the bitmap to the largest centred circle. */
    private static final Transformation<Bitmap> CIRCLE_CROP = (source, width, height) -> {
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
    public static RequestOptions bitmapTransform(Transformation transformation) {
        return new RequestOptions().transform(transformation);
    }

    /** Options that crop the image to a circle. */
    public static RequestOptions circleCropTransform() {
        return new RequestOptions().transform(CIRCLE_CROP);
    }
}
