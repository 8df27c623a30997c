/*
 * Loads images with Glide into ImageViews or callbacks. load checks the url, copies the caller's
 * ImageOptions into an ImageRequest and passes it to loadInto, which asks buildRequest for a
 * RequestBuilder set up with size, GIF decoding, transformations, cache and listener settings.
 * When a loaded callback or clear-on-failure is requested, the result goes to an ImageTarget that
 * compares the view's tag, keyed by the view's own id, with the url, so a reused view does not
 * show an older image; otherwise Glide loads straight into the view. loadImageFile is a separate
 * blocking download.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.imageloader.bean.ImageRequest;
import com.huawei.hmf.services.internal.ApplicationContext;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ImageLoadUtils {
    /**
     * Adds each non-null transformation to the given options, creating them from the first one
     * when none were passed, then turns off the memory cache when the request disables caching.
     * Returns null when options were null, there was no usable transformation and caching is on,
     * so callers must null-check the result.
     */
    private static RequestOptions applyRequestOptions(ImageRequest imageRequest, RequestOptions options) {
        for (Transformation transformation : imageRequest.getTransformations()) {
            if (transformation == null) {
                continue;
            }
            if (options != null) {
                options.transform(transformation);
            } else {
                options = RequestOptions.bitmapTransform(transformation);
            }
        }
        if (!imageRequest.isCacheEnabled()) {
            if (options == null) {
                options = new RequestOptions();
            }
            options.skipMemoryCache(true);
        }
        return options;
    }

    private static void loadInto(ImageView view, ImageRequest request) {
        RequestBuilder builder = buildRequest(view, request);
        if (builder == null) {
            return;
        }
        if (request.getLoadedCallback() != null || request.isClearOnFailure()) {
            // The url goes into the view tag under the view's id before the load starts, because
            // ImageTarget.onResourceReady compares against it; with a null view the target still
            // runs the callback.
            if (null != view) {
                view.setTag(view.getId(), request.getUrl());
            }
            builder.into(new ImageTarget(view, request.getLoadedCallback(), request.getUrl(), request.isClearOnFailure()));
        } else {
            // With a null view and neither a callback nor clear-on-failure, the built request is
            // never started.
            if (null != view) {
                builder.into(view);
            }
        }
    }

    /**
     * An empty or whitespace-only url skips loading and shows the caller's placeholder, preferring
     * the drawable over the resource id; null options still download the bitmap with no view and
     * no callback, so only the logging listener sees the result.
     */
    public static void load(String url, ImageOptions builder) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            Logger.w("ImageUtils", "url is null");
            if (builder != null && builder.getImageView() != null) {
                ImageView view = builder.getImageView();
                if (builder.getPlaceholderDrawable() != null) {
                    view.setImageDrawable(builder.getPlaceholderDrawable());
                } else if (builder.getPlaceholderResId() != 0) {
                    view.setImageResource(builder.getPlaceholderResId());
                }
            }
            return;
        }
        if (builder == null) {
            Logger.w("ImageUtils", "builder is null");
            SecureImageLoader.getBitmapBuilder(null, url, false).listener(new ForwardingRequestListener(null, url))
                    .into(new ImageTarget(null, null, url, false));
            return;
        }

        ImageRequest request = new ImageRequest();
        request.setWidth(builder.getWidth());
        request.setHeight(builder.getHeight());
        request.setUrl(url);
        request.setLoadedCallback(builder.getLoadedCallback());
        request.setClearOnFailure(builder.isClearOnFailure());
        request.setTransformations(builder.getTransformations());
        request.setCacheEnabled(builder.isCacheEnabled());
        request.setLoaderFlag(builder.getLoaderFlag());
        // Marks the request as GIF purely from the url ending, which makes buildRequest decode it
        // as ARGB_8888.
        if (isGifUrl(url)) {
            request.setImageType(ImageType.PIC_TYPE_GIF);
        }
        request.setAnimated(builder.isAnimated());
        // Here the resource id wins over the drawable, the reverse of the empty-url branch, and
        // the built-in placeholder is used when neither is set; buildRequest later adds the size
        // override to this same options object.
        if (builder.isUsePlaceholder()) {
            RequestOptions options;
            if (builder.getPlaceholderResId() != 0) {
                options = new RequestOptions().placeholder(builder.getPlaceholderResId());
            } else if (builder.getPlaceholderDrawable() != null) {
                options = new RequestOptions().placeholder(builder.getPlaceholderDrawable());
            } else {
                options = new RequestOptions().placeholder(R.drawable.gdp_placeholder_base_right_angle);
            }
            request.setRequestOptions(options);
        }
        // The caller's listener is wrapped rather than set directly, so the base
        // ImageRequestListener behaviour still runs after it, even when the caller passed none.
        request.setRequestListener(new ForwardingRequestListener(builder.getRequestListener(), url));
        loadInto(builder.getImageView(), request);
    }

    /**
     * Case-insensitive check of the last four characters: "a.GIF" gives true, while "gif" (three
     * characters) and "a.gif?w=1" give false because only the very end is compared.
     */
    public static boolean isGifUrl(String url) {
        if (null == url) {
            return false;
        }
        if (url.endsWith(".gif")) {
            return true;
        }
        if (url.length() < 4) {
            return false;
        } else {
            String end = url.substring(url.length() - 4);
            return end.equalsIgnoreCase(".gif");
        }
    }

    private static RequestBuilder buildRequest(ImageView view, ImageRequest request) {
        RequestOptions requestOptions = null;
        if (request == null) {
            return null;
        }
        // Falls back to the application context when there is no view, so callback-only loads
        // still get a context.
        RequestBuilder builder =
                SecureImageLoader.getBitmapBuilder(
                        view != null ? view.getContext() : ApplicationContext.getContext(),
                        request.getUrl(), request.getLoaderFlag());
        if (builder == null) {
            Logger.w("ImageUtils", "asynLoadImage builder is null.");
            return null;
        }
        if (request.getImageType() == ImageType.PIC_TYPE_GIF) {
            builder.set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888);
        }
        if (request.getRequestOptions() != null) {
            requestOptions = request.getRequestOptions();
        }

        // The override applies only when both sizes are positive: 200 by 0 keeps Glide's own
        // sizing.
        if (request.getWidth() > 0 && request.getHeight() > 0) {
            if (requestOptions == null) {
                requestOptions = new RequestOptions();
            }

            requestOptions.override(request.getWidth(), request.getHeight());

        }
        // Transformations and cache settings are merged into the same options object before it is
        // applied once.
        requestOptions = applyRequestOptions(request, requestOptions);
        if (requestOptions != null) {
            builder.apply(requestOptions);
        }

        if (request.getRequestListener() != null) {
            builder = builder.listener(request.getRequestListener());
        }
        return builder;
    }

    /**
     * Blocks the calling thread for up to 10 seconds while Glide fetches the url as a file, and
     * returns null after interruption, a failed load, a timeout or an IllegalArgumentException,
     * each only logged.
     */
    public static File loadImageFile(String url) {
        try {
            // Integer.MIN_VALUE for both sizes requests the original image size
            return Glide.with(ApplicationContext.getContext()).asFile()
                    .load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Logger.d("ImageUtils", "loadImageFile: " + e.toString());
        } catch (ExecutionException e) {
            Logger.d("ImageUtils", "loadImageFile: " + e.toString());
        } catch (TimeoutException e) {
            Logger.d("ImageUtils", "loadImageFile: " + e.toString());
        } catch (IllegalArgumentException e) {
            Logger.w("ImageUtils", "loadImageFile: " + e.toString());
        }
        return null;
    }

    /**
     * Passes each Glide callback to the caller's listener first, ignoring its return value, then
     * returns what ImageRequestListener decides, so only the base class controls whether the
     * target is notified.
     */
    private static class ForwardingRequestListener extends ImageRequestListener {
        private final RequestListener listener;

        ForwardingRequestListener(RequestListener listener, String url) {
            this.listener = listener;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            if (listener != null) {
                listener.onLoadFailed(e, model, target, isFirstResource);
            }
            return super.onLoadFailed(e, model, target, isFirstResource);
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            if (listener != null) {
                listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
            }
            return super.onResourceReady(resource, model, target, dataSource, isFirstResource);
        }
    }

    /**
     * Holds the view only weakly, so a pending load does not keep a detached view alive, and
     * remembers the url the load was started for.
     */
    private static class ImageTarget extends CustomTarget {
        private final ImageLoadedCallback callback;
        private final boolean clearOnFailure;
        private final WeakReference<ImageView> viewRef;
        private final String url;

        public ImageTarget(ImageView view, ImageLoadedCallback callback, String url, boolean clearOnFailure) {
            this.callback = callback;
            this.viewRef = new WeakReference<>(view);
            this.url = url;
            this.clearOnFailure = clearOnFailure;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // With clear-on-failure the failed request is cleared through the view's Glide
            // manager; the callback then receives null to signal failure, whether or not the view
            // still exists.
            if (clearOnFailure) {
                Logger.w("ImageUtils", "clear current image load task.");
                ImageView view = viewRef.get();

                if (view != null) {
                    Glide.with(view).clear(this);
                }

            }
            if (callback != null) {
                callback.onImageLoaded(null);
            }
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // A null placeholder leaves the view's current image untouched.
            if (placeholder != null) {
                ImageView view = viewRef.get();

                if (view != null) {
                    view.setImageDrawable(placeholder);
                }
            }
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
            ImageView view = viewRef.get();

            if (view != null) {
                // A missing or different tag means the view has since been bound to another load.
                Object tag = view.getTag(view.getId());
                // only show the result if the view is still bound to this url
                if (tag != null && url != null && url.equals(tag.toString())) {
                    // Only Bitmap, BitmapDrawable and GifDrawable results are shown; any other
                    // resource type reaches the callback but leaves the view unchanged.
                    if (resource instanceof Bitmap) {
                        view.setImageBitmap(((Bitmap) resource));
                    }
                    if (resource instanceof BitmapDrawable) {
                        view.setImageBitmap(((BitmapDrawable) resource).getBitmap());
                    }
                    // Resources of type GifDrawable are started before being set on the view.
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).start();
                        view.setImageDrawable((GifDrawable) resource);
                    }
                } else {
                    Logger.d("ImageUtils", "getTag == null");
                }
            }
            // Runs even when the view was collected or the tag did not match, so the caller gets
            // every successful result.
            if (callback != null) {
                callback.onImageLoaded(resource);
            }
        }
    }
}
