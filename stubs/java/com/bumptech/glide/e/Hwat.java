/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: the options of a request
 * (BaseRequestOptions). Each setter returns this options object.
 */

package com.bumptech.glide.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Hwee.Hwlo_2;
import com.bumptech.glide.load.Hwve;
import com.bumptech.glide.load.Option;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Hwat<T extends Hwat<T>> {
    public Hwlo_2 diskCacheStrategy;
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public int placeholderId;
    public Drawable placeholderDrawable;
    public boolean skipMemoryCache;
    public final Map<Option<?>, Object> options = new HashMap<>();
    public final List<Hwve<Bitmap>> transformations = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Sets the disk cache strategy. */
    public T c(Hwlo_2 strategy) {
        diskCacheStrategy = strategy;
        return self();
    }

    /** Sets the size the image is scaled to. */
    public T g0(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Sets the placeholder shown while loading and on failure, by resource id. */
    public T h0(int resourceId) {
        placeholderId = resourceId;
        placeholderDrawable = null;
        return self();
    }

    /** Sets the placeholder shown while loading and on failure. */
    public T i0(Drawable drawable) {
        placeholderDrawable = drawable;
        placeholderId = 0;
        return self();
    }

    /** Sets a decode option. */
    public <Y> T o0(Option<Y> option, Y value) {
        options.put(option, value);
        return self();
    }

    /** Whether the memory cache is skipped. */
    public T r0(boolean skip) {
        skipMemoryCache = skip;
        return self();
    }

    /** Adds a transformation of the decoded bitmap. */
    @SuppressWarnings("unchecked")
    public T u0(Hwve transformation) {
        transformations.add(transformation);
        return self();
    }

    /** Loads without cached data: skips the memory cache. */
    public T b() {
        return r0(true);
    }

    /** Takes over every option the other one set; transformations are added after the present ones. */
    protected void merge(Hwat<?> other) {
        if (other.diskCacheStrategy != null) {
            diskCacheStrategy = other.diskCacheStrategy;
        }
        if (other.overrideWidth > 0 && other.overrideHeight > 0) {
            g0(other.overrideWidth, other.overrideHeight);
        }
        if (other.placeholderId != 0) {
            h0(other.placeholderId);
        } else if (other.placeholderDrawable != null) {
            i0(other.placeholderDrawable);
        }
        skipMemoryCache |= other.skipMemoryCache;
        options.putAll(other.options);
        transformations.addAll(other.transformations);
    }
}
