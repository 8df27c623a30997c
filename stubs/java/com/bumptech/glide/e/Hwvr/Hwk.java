/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: the target a load delivers to (Target).
 */

package com.bumptech.glide.e.Hwvr;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.e.Hwve.Hwsw_2;

public interface Hwk<R> {
    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(R resource, Hwsw_2<? super R> transition);
}
