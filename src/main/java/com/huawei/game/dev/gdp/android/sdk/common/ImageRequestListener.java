/*
 * Glide request listener that logs each failed image load with its model and otherwise leaves
 * loading to Glide.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * ImageRequestListener
 *
 */
public class ImageRequestListener implements RequestListener {
    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        Logger.error("ImageRequest", "ImageRequest onException: , model : " + model);
        // Returning false lets Glide go on to notify the target, so its normal failure handling
        // still runs.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        // Returning false hands the loaded resource to the target as usual.
        return false;
    }
}
