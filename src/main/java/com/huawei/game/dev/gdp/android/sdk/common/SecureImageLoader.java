package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Hwbr;
import com.bumptech.glide.Hwca;
import com.bumptech.glide.e.Hwin_2;
import com.bumptech.glide.load.Hwee.Hwlo_2;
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
    public static Hwca getBitmapBuilder(final Context context, final String iconUrl,
                                                  final boolean isNoCache) {
        // When resolution fails, the application context is used so Glide still gets a context.
        Context resolveContext = ContextResolver.resolve(context);
        if (null == resolveContext) {
            resolveContext = ApplicationContext.getContext();
        }
        Hwca<Drawable> bitmapBuilder = null;
        String msg = null;
        try {
            // Glide exceptions are logged, not rethrown. The caller gets null if loading failed,
            // or the builder without the extra options if apply failed.
            bitmapBuilder = Hwbr.o(resolveContext)
                    .Hwlo(iconUrl)
                    .c(Hwlo_2.Hwfr);
            Hwin_2 requestOptions = new Hwin_2();
            if (isNoCache) {
                requestOptions.b();
            }
            bitmapBuilder = bitmapBuilder.Hwcq(requestOptions);
        } catch (IllegalArgumentException e) {
            msg = "getBitmapBuilder Glide IllegalArgumentException, " + e.toString();
        } catch (IllegalStateException e) {
            msg = "getBitmapBuilder Glide IllegalStateException, " + e.toString();
        }
        if (msg != null) {
            Logger.error("SecureRequestBuilders", msg);
        }
        // The result can be null, so callers must check it.
        return bitmapBuilder;
    }
}
