/*
 * Stand-in for the image loading library (Glide): a transformation of a loaded resource (Transformation).
 */

package com.bumptech.glide.load;

public interface Transformation<T> {
    /**
     * Gives the transformed resource; outWidth and outHeight are the requested size, or
     * Integer.MIN_VALUE for the original size.
     */
    T transform(T resource, int outWidth, int outHeight);
}
