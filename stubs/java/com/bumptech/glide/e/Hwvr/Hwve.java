/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: a target that a caller implements (CustomTarget).
 */

package com.bumptech.glide.e.Hwvr;

import android.graphics.drawable.Drawable;

public abstract class Hwve<Z> implements Hwk<Z> {
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
