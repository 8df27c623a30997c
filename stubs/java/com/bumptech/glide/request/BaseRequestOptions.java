/*
 * Stand-in for the image loading library (Glide): the options of a request
 * (BaseRequestOptions). Each setter returns this options object.
 */

package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    public DiskCacheStrategy diskCacheStrategy;
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public int placeholderId;
    public Drawable placeholderDrawable;
    public boolean skipMemoryCache;
    public final Map<Option<?>, Object> options = new HashMap<>();
    public final List<Transformation<Bitmap>> transformations = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Sets the disk cache strategy. */
    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return self();
    }

    /** Sets the size the image is scaled to. */
    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Sets the placeholder shown while loading and on failure, by resource id. */
    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return self();
    }

    /** Sets the placeholder shown while loading and on failure. */
    public T placeholder(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return self();
    }

    /** Sets a decode option. */
    public <Y> T set(Option<Y> option, Y value) {
        options.put(option, value);
        return self();
    }

    /** Whether the memory cache is skipped. */
    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return self();
    }

    /** Adds a transformation of the decoded bitmap. */
    @SuppressWarnings("unchecked")
    public T transform(Transformation transformation) {
        transformations.add(transformation);
        return self();
    }

    /** Takes over every option the other one set; transformations are added after the present ones. */
    protected void merge(BaseRequestOptions<?> other) {
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.overrideWidth > 0 && other.overrideHeight > 0) {
            override(other.overrideWidth, other.overrideHeight);
        }
        if (other.placeholderId != 0) {
            placeholder(other.placeholderId);
        } else if (other.placeholderDrawable != null) {
            placeholder(other.placeholderDrawable);
        }
        skipMemoryCache |= other.skipMemoryCache;
        options.putAll(other.options);
        transformations.addAll(other.transformations);
    }
}
