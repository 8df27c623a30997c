/*
 * Mutable set of image-loading settings: each setter stores its value and returns this same
 * object, so calls chain, and each getter returns the stored value as is; no setter checks or
 * combines fields.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;

/**
 * ImageLoadUtils.load 的加载选项，设置方法可链式调用
 */
public class ImageOptions {
    private ImageView imageView;
    private Drawable placeholderDrawable;
    /**
     * Zero until setPlaceholderResId runs; a drawable and a resource id can both be set, and
     * neither setter clears the other.
     */
    private int placeholderResId;
    /**
     * Defaults to true, so a placeholder stays in use unless it is turned off explicitly.
     */
    private boolean usePlaceholder = true;
    /**
     * Width and height stay zero until setSize sets both together; no setter takes only one of
     * them.
     */
    private int width;
    private int height;
    private ImageLoadedCallback loadedCallback;
    /**
     * False by default, and stored without any link to the placeholder settings.
     */
    private boolean clearOnFailure;
    /**
     * Starts as an empty array, and setTransformations turns null into an empty array, so
     * getTransformations never returns null.
     */
    private Transformation[] transformations = new Transformation[0];
    /**
     * Defaults to true; cacheEnabled and loaderFlag are separate fields, and neither setter
     * changes the other.
     */
    private boolean cacheEnabled = true;
    private boolean loaderFlag;
    private boolean animated;
    /**
     * Raw listener type, stored as given and null until set.
     */
    private RequestListener requestListener;

    public ImageView getImageView() {
        return imageView;
    }

    public ImageOptions setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public ImageOptions setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
        return this;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public ImageOptions setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public boolean isUsePlaceholder() {
        return usePlaceholder;
    }

    public ImageOptions setUsePlaceholder(boolean usePlaceholder) {
        this.usePlaceholder = usePlaceholder;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageOptions setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ImageLoadedCallback getLoadedCallback() {
        return loadedCallback;
    }

    public ImageOptions setLoadedCallback(ImageLoadedCallback loadedCallback) {
        this.loadedCallback = loadedCallback;
        return this;
    }

    public boolean isClearOnFailure() {
        return clearOnFailure;
    }

    public ImageOptions setClearOnFailure(boolean clearOnFailure) {
        this.clearOnFailure = clearOnFailure;
        return this;
    }

    public Transformation[] getTransformations() {
        return transformations;
    }

    public ImageOptions setTransformations(Transformation... transformations) {
        // The varargs array is kept without copying, so later writes to it by the caller show
        // through; a call with no arguments stores an empty array.
        this.transformations = transformations == null ? new Transformation[0] : transformations;
        return this;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public ImageOptions setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * 为true时请求不使用缓存
     */
    public boolean getLoaderFlag() {
        return loaderFlag;
    }

    public ImageOptions setLoaderFlag(boolean loaderFlag) {
        this.loaderFlag = loaderFlag;
        return this;
    }

    public boolean isAnimated() {
        return animated;
    }

    public ImageOptions setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public ImageOptions setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
        return this;
    }
}
