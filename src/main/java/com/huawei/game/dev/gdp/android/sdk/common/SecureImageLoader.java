/*
 * Builds a Glide request for an image URL from a resolved context, with a fixed disk cache
 * strategy and, on request, no memory cache. Glide's argument and state exceptions are logged
 * rather than thrown, so callers may receive null.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hmf.services.internal.ApplicationContext;

/**
 * SecureImageLoader
 *
 */
public class SecureImageLoader {
    /**
     * getBitmapBuilder
     *
     * @param context context
     * @param iconUrl iconUrl
     * @param isNoCache flag applied to the request options
     * @return information
     */
    public static RequestBuilder getBitmapBuilder(final Context context, final String iconUrl,
                                                  final boolean isNoCache) {
        Context resolveContext = ContextResolver.resolve(context);
        if (null == resolveContext) {
            // When the resolver gives null, the application context is used, so the load is not
            // tied to an activity lifecycle.
            resolveContext = ApplicationContext.getContext();
        }
        RequestBuilder<Drawable> bitmapBuilder = null;
        String msg = null;
        try {
            bitmapBuilder = Glide.with(resolveContext)
                    .load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.Hwfr);
            RequestOptions requestOptions = new RequestOptions();
            if (isNoCache) {
                // isNoCache skips only the memory cache; disk caching still follows the strategy
                // set above.
                requestOptions.skipMemoryCache(true);
            }
            bitmapBuilder = bitmapBuilder.apply(requestOptions);
        } catch (IllegalArgumentException e) {
            msg = "getBitmapBuilder Glide IllegalArgumentException, " + e.toString();
        } catch (IllegalStateException e) {
            msg = "getBitmapBuilder Glide IllegalStateException, " + e.toString();
        }
        if (msg != null) {
            Logger.error("SecureRequestBuilders", msg);
        }
        // Null when Glide.with or load threw; if apply threw, the builder without these options is
        // returned. Callers must check for null.
        return bitmapBuilder;
    }
}
