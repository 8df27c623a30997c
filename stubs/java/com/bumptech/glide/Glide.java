/*
 * Stand-in for the image loading library (Glide): the entry point (Glide).
 */

package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Objects;

public final class Glide {
    private Glide() {
    }

    /** The request manager of a context; a destroyed activity cannot start loads. */
    public static RequestManager with(Context context) {
        Objects.requireNonNull(context, "You cannot start a load on a null Context");
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        return new RequestManager(context);
    }

    /** The request manager of a view's context. */
    public static RequestManager with(View view) {
        return with(view.getContext());
    }
}
