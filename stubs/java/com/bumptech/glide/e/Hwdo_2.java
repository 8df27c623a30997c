/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: a listener of a load (RequestListener).
 * A listener returning true has handled the result, and the target is not told.
 */

package com.bumptech.glide.e;

import com.bumptech.glide.e.Hwvr.Hwk;
import com.bumptech.glide.load.Hwat;

public interface Hwdo_2 {
    boolean onLoadFailed(com.bumptech.glide.load.Hwee.a e, Object model, Hwk target, boolean isFirstResource);

    boolean onResourceReady(Object resource, Object model, Hwk target, Hwat dataSource, boolean isFirstResource);
}
