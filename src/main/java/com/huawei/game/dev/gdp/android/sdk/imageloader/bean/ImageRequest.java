/*
 * Mutable set of options for one image load. It combines target size, URL and a completion
 * callback with Glide objects (transformations, RequestOptions, RequestListener) and flags for
 * caching, clearing on failure and animation. Callers fill it through setters and a loader reads
 * it through getters; nothing here validates the values or relates them to each other.
 */
package com.huawei.game.dev.gdp.android.sdk.imageloader.bean;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.game.dev.gdp.android.sdk.common.ImageLoadedCallback;
import com.huawei.game.dev.gdp.android.sdk.common.ImageType;

/**
 * 一次图片加载请求
 */
public class ImageRequest {
    /**
     * Width and height stay 0 until set.
     */
    private int width;
    private int height;
    private String url;
    private ImageLoadedCallback loadedCallback;
    /**
     * Off unless set.
     */
    private boolean clearOnFailure;
    /**
     * Starts as an empty array rather than null, so readers can iterate without a null check.
     */
    private Transformation[] transformations = new Transformation[0];
    /**
     * Caching is on unless it is turned off.
     */
    private boolean cacheEnabled = true;
    /**
     * False until set.
     */
    private boolean loaderFlag;
    /**
     * Defaults to the normal picture type.
     */
    private ImageType imageType = ImageType.PIC_TYPE_NORMAL;
    private boolean animated;
    /**
     * Request options and listener stay null until set.
     */
    private RequestOptions requestOptions;
    private RequestListener requestListener;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ImageLoadedCallback getLoadedCallback() {
        return loadedCallback;
    }

    public void setLoadedCallback(ImageLoadedCallback loadedCallback) {
        this.loadedCallback = loadedCallback;
    }

    public boolean isClearOnFailure() {
        return clearOnFailure;
    }

    public void setClearOnFailure(boolean clearOnFailure) {
        this.clearOnFailure = clearOnFailure;
    }

    public Transformation[] getTransformations() {
        return transformations;
    }

    public void setTransformations(Transformation[] transformations) {
        // Null is replaced by an empty array, so getTransformations never returns null; a non-null
        // array is stored as given, not copied, so later changes to it show here.
        this.transformations = transformations == null ? new Transformation[0] : transformations;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean getLoaderFlag() {
        return loaderFlag;
    }

    public void setLoaderFlag(boolean loaderFlag) {
        this.loaderFlag = loaderFlag;
    }

    public ImageType getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        this.imageType = imageType;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public void setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }
}
