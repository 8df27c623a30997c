/*
 * Draws the view's drawable clipped to a rounded rectangle by painting it through a bitmap shader,
 * and lays a touch drawable over it. The three-argument constructor reads the corner radius, the
 * touch drawable and the top-only rounding flag from XML attributes. onSizeChanged stores the
 * view-sized rectangle that onDraw fills, and onDraw rebuilds the shader from the current drawable
 * on every pass, scaled to cover the view. drawableStateChanged forwards the view's state to the
 * touch drawable, and dispatchDraw paints it after the image. setUseSuper switches onDraw back to
 * plain ImageView drawing.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.Logger;

/**
 * Image view that draws its picture with rounded corners and an optional touch drawable on top.
 */
public class GdpForumLineImageView extends AppCompatImageView {
    private static final String TAG = "GdpForumLineImageView";
    /**
     * Reused on every shader rebuild to carry the uniform scale into the bitmap shader.
     */
    private final Matrix matrix;

    /**
     * Anti-aliased paint whose shader updateShader replaces before each rounded draw.
     */
    private final Paint paint;

    /**
     * corner radius
     */
    private int cornerRadius;

    /**
     * bounds
     */
    private RectF bounds;

    /**
     * touch drawable
     */
    protected Drawable touchDrawable;

    /**
     * GdpForumLineImageView
     *
     * @param context context
     */
    public GdpForumLineImageView(Context context) {
        this(context, null);
    }

    /**
     * GdpForumLineImageView
     *
     * @param context context
     * @param attrs attrs
     */
    public GdpForumLineImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * GdpForumLineImageView
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public GdpForumLineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.gdp_forum_round_image_view, defStyleAttr, 0);
            try {
                // The 20 fallback is in raw pixels, while a supplied attribute is converted to
                // pixels by getDimensionPixelSize.
                final int defaultCornerRadius = 20;
                if (a.hasValue(R.styleable.gdp_forum_round_image_view_corner_radius)) {
                    cornerRadius = a.getDimensionPixelSize(
                            R.styleable.gdp_forum_round_image_view_corner_radius, defaultCornerRadius);
                } else {
                    cornerRadius = defaultCornerRadius;
                }

                // Both branches prefer an explicit touch_drawable_psg_2 attribute; the
                // has_touch_drawable flag only picks which selector resource is loaded when that
                // attribute is absent.
                if (a.hasValue(R.styleable.gdp_forum_round_image_view_has_touch_drawable) && a.getBoolean(
                        R.styleable.gdp_forum_round_image_view_has_touch_drawable, false)) {
                    touchDrawable = a.hasValue(R.styleable.gdp_forum_round_image_view_touch_drawable_psg_2)
                            ? a.getDrawable(R.styleable.gdp_forum_round_image_view_touch_drawable_psg_2)
                            : getResources().getDrawable(R.drawable.gdp_line_image_selector);
                } else {
                    touchDrawable = a.hasValue(R.styleable.gdp_forum_round_image_view_touch_drawable_psg_2)
                            ? a.getDrawable(R.styleable.gdp_forum_round_image_view_touch_drawable_psg_2)
                            : getResources().getDrawable(R.drawable.gdp_publish_post_line_image_selector);
                }
                // True only when the attribute is present and set to true; onDraw then rounds just
                // the top two corners.
                this.upRound = a.hasValue(R.styleable.gdp_forum_round_image_view_upround_psg_2)
                        && a.getBoolean(R.styleable.gdp_forum_round_image_view_upround_psg_2, false);
            } catch (RuntimeException exception) {
                Logger.error(TAG, "CropRightRoundImageView init(AttributeSet attrs) ", exception);
            } finally {
                // Recycling in finally returns the TypedArray even when reading throws.
                if (a != null) {
                    a.recycle();
                }
            }
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rasterized at its
     * intrinsic size, and null is returned when that width or height is not positive.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // With no drawable or no usable bitmap the paint keeps its previous shader, or none.
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Using the larger ratio makes the bitmap cover the whole view, and the overflow is cut
        // off at the right or bottom. For example, a 200x100 view and a 100x100 bitmap give
        // max(2.0, 1.0) = 2, so the bitmap is drawn 200x200 and its lower half is clipped.
        float scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    /**
     * Converts density-independent pixels to pixels and truncates the result; 8 dp at density 3.0
     * gives 24.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // super draws the content first, so the touch drawable lands on top; it is skipped in the
        // layout editor.
        super.dispatchDraw(canvas);
        if (!isInEditMode() && touchDrawable != null) {
            touchDrawable.setBounds(0, 0, getWidth(), getHeight());
            touchDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        // The selector needs the view's current state to choose its image, and invalidate redraws
        // the overlay with it.
        if (touchDrawable != null) {
            touchDrawable.setState(getDrawableState());
            invalidate();
        }
        super.drawableStateChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // useSuper starts false, so the rounded-shader drawing is the default.
        if (useSuper) {
            super.onDraw(canvas);
        } else {
            if (getDrawable() == null) {
                return;
            }
            updateShader();
            // The radii array holds x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the two top corners get cornerRadius.
            if (upRound) {
                Path path = new Path();
                path.addRoundRect(bounds,
                    new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0},
                    Path.Direction.CW);
                canvas.drawPath(path, paint);
            } else {
                // Draws all four corners rounded, filling bounds with the shader-backed paint.
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The rectangle spans the whole view in local coordinates and is what onDraw fills.
        bounds = new RectF(0, 0, getWidth(), getHeight());
    }

    /**
     * setBorderRadius
     *
     * @param borderRadius borderRadius
     */
    public void setBorderRadius(int borderRadius) {
        // Unlike the XML attribute, the argument is taken as dp and converted; redraws only when
        // the pixel value changes.
        int px = dpToPx(borderRadius);
        if (cornerRadius != px) {
            cornerRadius = px;
            invalidate();
        }
    }

    /**
     * setUseSuper
     *
     * @param useSuper use Super
     */
    public void setUseSuper(boolean useSuper) {
        // Takes effect on the next draw, because this setter does not invalidate.
        this.useSuper = useSuper;
    }

    /**
     * Set only from XML in the constructor; picks the top-only rounded path in onDraw.
     */
    private boolean upRound;

    private boolean useSuper = false;
}
