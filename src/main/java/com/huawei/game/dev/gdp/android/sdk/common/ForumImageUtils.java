/*
 * Loads forum images into ImageViews with Glide and offers a few bitmap and GPU helpers. The
 * loaders loadGif and loadPicture fill in an ImageLoadOptions, and loadWithOptions passes it to
 * buildImageRequest. That method picks a GIF or bitmap builder, layers on placeholder options,
 * size, transformations and a listener, and the request is started into the view. loadCircleImage
 * instead goes straight to a custom target that checks the view's tag before drawing. Separately,
 * compressBitmap re-encodes a bitmap at quality 50, and getMaxTextureSize caches the result of a
 * one-off EGL query in a static field.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.game.dev.gdp.android.sdk.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * 论坛的Image工具
 *
 */
public class ForumImageUtils {
    private static final Map<String, Bitmap.CompressFormat> sCompressFormatMap
        = new HashMap<>();
    /**
     * Cache for getMaxTextureSize; it stays 0 until a query returns a positive value.
     */
    private static int maxTextureSize;

    /**
     * 查询OpenGL ES支持的最大纹理大小。
     *
     * @return int 允许最大的纹理大小
     */
    public static int queryMaxTextureSize() {
        // glGetIntegerv needs a current GL context, so the method builds a throwaway one: it
        // initialises the default display, picks a pbuffer-capable config, creates a 64x64
        // off-screen surface and an ES 1 context, and makes them current.
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        egl.eglInitialize(display, version);
        int[] totalConfigurations = new int[1];
        int[] configurationsSpec =
                new int[] {
                    EGL10.EGL_COLOR_BUFFER_TYPE,
                    EGL10.EGL_RGB_BUFFER,
                    EGL10.EGL_LEVEL,
                    0,
                    EGL10.EGL_SURFACE_TYPE,
                    EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_NONE
                };
        EGLConfig[] configurations = new EGLConfig[1];
        egl.eglChooseConfig(display, configurationsSpec, configurations, 1, totalConfigurations);
        EGLConfig config = configurations[0];
        int[] surfaceAttributes =
                new int[] {
                    EGL10.EGL_WIDTH, 64,
                    EGL10.EGL_HEIGHT, 64,
                    EGL10.EGL_NONE
                };
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, surfaceAttributes);
        int[] contextAttributes =
                new int[] {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                    EGL10.EGL_NONE
                };
        EGLContext context =
                egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttributes);
        egl.eglMakeCurrent(display, surface, surface, context);
        int[] textureSize = new int[1];
        // Reads the limit while the temporary context is current; the value is kept in a local
        // array so the teardown below can run before it is returned.
        GLES10.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, textureSize, 0);
        // 清除当前设置并销毁上下文和表面
        egl.eglMakeCurrent(
                display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);
        return textureSize[0];
    }

    /**
     * Picks the encoder from substrings of the path, checked in the order jpg, png, webp, with
     * JPEG for anything else. "a.png.jpg" therefore gives JPEG, and "a.gif" also gives JPEG.
     */
    private static Bitmap.CompressFormat guessCompressFormat(String fileName) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        if (fileName.contains(".jpg")) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        } else if (fileName.contains(".png")) {
            compressFormat = Bitmap.CompressFormat.PNG;
        } else if (fileName.contains(".webp")) {
            compressFormat = Bitmap.CompressFormat.WEBP;
        }
        return compressFormat;
    }

    /**
     * Re-encodes the bitmap at quality 50 in the format guessed from imgPath, then decodes the
     * bytes back into a new Bitmap. Returns the input unchanged when imgPath is null, when
     * encoding or decoding throws, or when decoding yields null.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, String imgPath) {
        if (imgPath == null) {
            return bitmap;
        }
        Bitmap bmp = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        Bitmap.CompressFormat compressFormat = guessCompressFormat(imgPath);
        try {
            // The PNG encoder ignores the quality argument, so for PNG paths the image is only
            // round-tripped.
            bitmap.compress(compressFormat, 50, outputStream);
            byte[] result = outputStream.toByteArray().clone();
            bmp = BitmapFactory.decodeByteArray(result, 0, result.length);
        } catch (Exception e) {
            Logger.error("ForumImageUtils", "compress e:" + e);
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                Logger.error("ForumImageUtils", "close e:" + e);
            }
        }
        if (bmp != null) {
            return bmp;
        }
        return bitmap;
    }

    /**
     * 图片类型
     */
    private enum PicType {
        /**
         * PIC_TYPE_GIF makes buildImageRequest use getGifBuilder; PIC_TYPE_NORMAL makes it use
         * getBitmapBuilder.
         */
        PIC_TYPE_GIF,
        PIC_TYPE_NORMAL,
    }

    /**
     * 默认的失败监听器，用于记录图像加载失败的日志
     */
    private static class FailureLogListener implements RequestListener {
        @Override
        public boolean onLoadFailed( // 加载失败回调函数
            @Nullable GlideException glideException,
            Object model,
            Target target,
            boolean isFirstResource) {
            Logger.error(
                "ForumImageUtils",
                "ImageRequest onException: "
                    + getCauseMessage(glideException)
                    + " , model : "
                    + model);
            // Returning false lets Glide carry on with its normal failure handling for the target
            // after the log line is written.
            return false;
        }

        @Override
        public boolean onResourceReady( // 加载成功的回调函数
            Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // Returning false leaves delivery of the resource to the target.
            return false;
        }
    }

    /**
     * 加载图片的详细配置
     */
    private static class ImageLoadOptions {
        /**
         * Extra options, applied right after the base builder and before size and transformations.
         */
        private RequestOptions requestOptions;
        private String url;
        private Transformation[] transformations;
        private boolean skipMemoryCache;
        /**
         * Width and height start at -1, so no size override is applied unless a caller sets both
         * to positive values.
         */
        private int width = -1;
        private int height = -1;
        private PicType picType = PicType.PIC_TYPE_NORMAL;
        /**
         * Defaults to the failure logger; loadGif sets it to null, and loadImage replaces it when
         * a request URL is given.
         */
        private RequestListener listener = new FailureLogListener();
    }

    private static RequestBuilder buildImageRequest(Context context, ImageLoadOptions options) {
        // A null options object or URL yields null, and loadWithOptions then starts nothing.
        if (options == null || options.url == null) { // 没有加载的图片或设定加载的参数
            return null;
        }

        RequestBuilder builder;
        // 选择通用参数，如果是gif图片，使用gif加载builder
        if (options.picType == PicType.PIC_TYPE_GIF) {
            builder = getGifBuilder(context, options.url, options.skipMemoryCache);
        } else { // 如果是其他类型图片，使用通用加载builder
            builder = getBitmapBuilder(context, options.url, options.skipMemoryCache);
        }

        // The builders return null when Glide.with throws IllegalArgumentException, so this guard
        // covers that case.
        if (builder == null) { // 加载图片的builder还是为空
            Logger.info("ForumImageUtils", "asynLoadImage builder is null.");
            return null;
        }

        // 如果选用的加载图片的参数不为空
        if (options.requestOptions != null) {
            builder.apply(options.requestOptions);
        }

        // 获取要加载的图片的宽度和高度，如果宽高有效（大于0）则设置加载尺寸
        if (options.width > 0 && options.height > 0) {
            RequestOptions sizeOptions = new RequestOptions();
            sizeOptions.override(options.width, options.height);
            builder.apply(sizeOptions);
        }

        // 获取加载图片的转换函数，有的话将其作为参数添加进builder
        if (options.transformations != null) {
            for (Transformation trans : options.transformations) {
                if (trans != null) {
                    // Each non-null transformation is applied in array order as its own
                    // bitmapTransform option; null entries are skipped.
                    builder = builder.apply(RequestOptions.bitmapTransform(trans));
                }
            }
        }

        // 获取图片加载的监听器
        if (options.listener != null) {
            // loadGif passes a null listener, so its requests go out with no listener attached.
            return builder.listener(options.listener);
        }

        return builder;
    }

    /**
     * 获取加载Bitmap的请求模式
     *
     * @param context context
     * @param url 加载图片的地址
     * @param skipMemoryCache 是否跳过缓存
     */
    protected static RequestBuilder<Bitmap> getBitmapBuilder(
        Context context, String url, boolean skipMemoryCache) {
        RequestBuilder<Bitmap> builder = null;
        try {
            // The disk cache strategy Hwde is applied to every bitmap request; the memory cache is
            // bypassed only when skipMemoryCache is true.
            builder =
                Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.Hwde);
            if (skipMemoryCache) {
                builder =
                    builder.apply(new RequestOptions().skipMemoryCache(true));
            }
        } catch (IllegalArgumentException e) {
            // Glide.with throws IllegalArgumentException for contexts such as a destroyed
            // Activity; the exception is logged and null is returned for the caller to check.
            Logger.info("SecureRequestBuilders", "getBitmapBuilder Glide IllegalArgumentException");
        }
        return builder;
    }

    private static RequestBuilder applyPlaceholder(RequestBuilder builder) {
        // Adds a circle crop and the account-header placeholder in one options object; only
        // loadCircleImage uses it.
        return builder.apply(RequestOptions.circleCropTransform().placeholder(R.drawable.gdp_placeholder_base_account_header));
    }

    private static RequestOptions createPlaceholderOptions(Context context) {
        RequestOptions options = new RequestOptions();
        // With no context the options stay empty, so no placeholder is shown; otherwise the
        // right-angle placeholder is used.
        if (context == null) {
            return options;
        }
        return options.placeholder(R.drawable.gdp_placeholder_base_right_angle);
    }

    /**
     * 获取bug的根源信息
     *
     * @param exception 异常
     */
    public static String getCauseMessage( GlideException exception) {
        // A missing exception, or one with no causes, gives an empty string.
        if (exception == null) {
            return "";
        }
        List<Throwable> causes = exception.getCauses();

        if (causes == null || causes.isEmpty()) {
            return "";
        }

        // Lists the cause class names one per line after a count header. With causes [IOException,
        // null] the result is "There were 2 causes:" followed by a line "java.io.IOException"; the
        // count includes null entries that the loop skips.
        int size = causes.size();
        StringBuilder sb = new StringBuilder().append("There were ").append(size).append(" causes:");
        for (Throwable cause : causes) {
            if (cause == null) {
                continue;
            }
            sb.append('\n').append(cause.getClass().getName());
        }
        return sb.toString();
    }

    /**
     * 加载圆形图片
     *
     * @param context 上下文
     * @param imageView 显示的图片的容器
     * @param url 要加载的图片的url
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        // The placeholder is shown and the tag is set to the URL before loading. An empty URL
        // therefore leaves just the placeholder, and ImageViewTarget can tell whether the view has
        // since been given another URL.
        imageView.setImageResource(R.drawable.gdp_placeholder_base_account_header);
        imageView.setTag(url);
        if (!TextUtils.isEmpty(url)) {
            try {
                // Uses a custom target instead of into(imageView), so the bitmap is set by hand
                // only if the tag still matches.
                applyPlaceholder(Glide.with(context).asBitmap().load(url))
                    .into(new ImageViewTarget(imageView, url));
            } catch (IllegalArgumentException e) {
                Logger.warn("ForumImageUtils", "circleImage Glide IllegalArgumentException");
            }
        }
    }

    private static void loadWithOptions(ImageView imageView, ImageLoadOptions options) {
        // A null view starts nothing; the request is built with the view's own context.
        if (imageView == null) {
            return;
        }
        RequestBuilder builder = buildImageRequest(imageView.getContext(), options);
        if (builder != null) {
            builder.into(imageView);
        }
    }

    /**
     * 显示GIF图片
     *
     * @param imageView 显示图片的容器
     * @param url GIF图片的url
     */
    public static void loadGif(ImageView imageView, String url) {
        ImageLoadOptions options = new ImageLoadOptions();
        // Forces the GIF builder regardless of the URL's extension, with the right-angle
        // placeholder and no listener.
        options.picType = PicType.PIC_TYPE_GIF;
        options.url = url;
        options.requestOptions =
            createPlaceholderOptions(imageView != null ? imageView.getContext() : null);
        options.listener = null;
        loadWithOptions(imageView, options);
    }

    /**
     * Target that sets the bitmap only if the view's tag still equals the URL the target was
     * created for.
     */
    private static class ImageViewTarget extends CustomTarget<Bitmap> {
        private ImageView imageView;
        private String requestUrl;

        public ImageViewTarget(ImageView imageView, String requestUrl) {
            this.imageView = imageView;
            this.requestUrl = requestUrl; // 真正的图片资源地址
        }

        @Override
        public void onResourceReady(
                @NonNull Bitmap loadBitmap, @Nullable Transition<? super Bitmap> transition) {
            if (imageView == null) {
                return;
            }

            Object imageViewTag = imageView.getTag();
            if (loadBitmap == null) {
                Logger.debug("ForumImageUtils", "loadBitmap is null");
            }
            // Suppose the view was tagged with URL B after a load for URL A started. A's result
            // then arrives with a mismatched tag and is dropped. A non-String tag or a null
            // requestUrl also drops the result.
            if (!(imageViewTag instanceof String) || requestUrl == null) {
                return;
            }

            if (requestUrl.equals(imageViewTag)) {
                imageView.setImageBitmap(loadBitmap);
            }
        }
    }

    /**
     * url is what Glide loads. A non-empty requestUrl swaps the default failure logger for
     * LoggingRequestListener; otherwise FailureLogListener stays.
     */
    protected static void loadImage(ImageView imageView, String url, String requestUrl, Transformation... transformations) {
        ImageLoadOptions options = new ImageLoadOptions();
        options.url = url;
        options.transformations = transformations;
        options.requestOptions =
                createPlaceholderOptions(imageView != null ? imageView.getContext() : null);
        if (!TextUtils.isEmpty(requestUrl)) {
            options.listener = new LoggingRequestListener(imageView, requestUrl);
        }

        loadWithOptions(imageView, options);
    }

    /**
     * 加载图片并打印日志
     *
     * @param imageView The container to display the image.
     * @param url The url of the image to load.
     */
    public static void loadPicture(ImageView imageView, String url) {
        // Passes a null requestUrl and no transformations, so the request keeps the default
        // failure logger.
        loadImage(imageView, url, null);
    }

    /**
     * 获取最大纹理大小，首次调用时查询并缓存
     *
     * @return Maximum texture size
     */
    public static int getMaxTextureSize() {
        // Queries only while the cached value is not positive, so a query that returns 0 is
        // repeated on the next call.
        if (maxTextureSize <= 0) {
            maxTextureSize = queryMaxTextureSize();
        }
        return maxTextureSize;
    }

    /**
     * 获取gif的动图模式
     *
     * @param context context
     * @param url 图片的链接
     * @param skipMemoryCache 跳过缓存
     */
    protected static RequestBuilder<GifDrawable> getGifBuilder(Context context,
        String url, boolean skipMemoryCache) {
        RequestBuilder<GifDrawable> builder = null;
        try {
            // Same as getBitmapBuilder but decodes the image as a GifDrawable for animated
            // playback.
            builder =
                Glide.with(context)
                    .asGif()
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.Hwde);
            if (skipMemoryCache) {
                builder =
                    builder.apply(new RequestOptions().skipMemoryCache(true));
            }
        } catch (IllegalArgumentException e) {
            Logger.info("SecureRequestBuilders", "getBitmapBuilder Glide IllegalArgumentException");
        }
        return builder;
    }

    /**
     * 判断是否为gif图片
     *
     * @param url 需要判断的图片链接
     */
    public static boolean isGifPath(String url) {
        // Case-sensitive suffix check on the whole string: "a.gif" and "a.GIF" match, but "a.Gif"
        // and "a.gif?x=1" do not.
        return !TextUtils.isEmpty(url) && (url.endsWith(".gif") || url.endsWith(".GIF"));
    }

    private static class LoggingRequestListener implements RequestListener {
        public LoggingRequestListener(ImageView imageView, String requestUrl) {
        }

        @Override
        public boolean onLoadFailed(
            @Nullable GlideException glideException,
            Object model,
            Target target,
            boolean isFirstResource) {
            String exception;

            if (glideException != null) {
                exception = "ImageRequest onException: " + glideException.toString() + " , model : " + model;
            } else {
                exception = "ImageRequest onException! model : " + model;
            }

            Logger.info("ImageUtil", exception);
            // Returning true marks the failure as handled, so Glide does not pass it on to the
            // target.
            return true;
        }

        @Override
        public boolean onResourceReady(
            Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // Returning false leaves the resource to be delivered to the target as usual.
            return false;
        }
    }
}
