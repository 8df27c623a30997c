package com.huawei.game.dev.gdp.android.sdk.common;

import androidx.annotation.Nullable;

import com.bumptech.glide.e.Hwdo_2;
import com.bumptech.glide.e.Hwvr.Hwk;
import com.bumptech.glide.load.Hwat;
import com.bumptech.glide.load.Hwee.a;

/**
 * ImageRequestListener
 *
 */
public class ImageRequestListener implements Hwdo_2 {
    /**
     * Returning false from both callbacks leaves Glide's default handling in place: the error
     * drawable on failure, and delivery to the target on success.
     */
    @Override
    public boolean onLoadFailed(@Nullable a e, Object model, Hwk target,
                                boolean isFirstResource) {
        Logger.error("ImageRequest", "ImageRequest onException: , model : " + model);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Hwk target,
                                   Hwat dataSource, boolean isFirstResource) {
        return false;
    }
}
