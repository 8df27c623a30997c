/*
 * Stand-in for the image loading library (Glide): the request
 * manager of a context, and the loading itself. Sources are fetched on worker threads (http and https with
 * okhttp, file paths and file, content and android.resource URLs from the device), decoded with
 * BitmapFactory, scaled and transformed (a GIF asked for as a drawable gives a GIF drawable); targets and listeners are told on the main thread. There is no
 * cache: every load fetches its source.
 */

package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestManager {
    enum Kind { DRAWABLE, BITMAP, GIF, FILE }

    private static final OkHttpClient HTTP = new OkHttpClient();

    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    /** The running load of each target or view. */
    private static final Map<Object, Load> RUNNING = Collections.synchronizedMap(new WeakHashMap<>());

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A request that gives a Drawable. */
    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<Drawable>(this, Kind.DRAWABLE).load(url);
    }

    /** A request that gives a Bitmap. */
    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(this, Kind.BITMAP);
    }

    /** A request that gives a GIF drawable. */
    public RequestBuilder<GifDrawable> asGif() {
        return new RequestBuilder<>(this, Kind.GIF);
    }

    /** A request that downloads the source into a file of the cache folder. */
    public RequestBuilder<File> asFile() {
        return new RequestBuilder<>(this, Kind.FILE);
    }

    /** Cancels the load of the target; its results are no longer delivered. */
    public void clear(Target<?> target) {
        // Clearing only drops the running load and says nothing to the target, while Glide calls
        // the target's onLoadCleared, so an ImageView here keeps what it last showed.
        Load load = RUNNING.remove(target instanceof ImageViewTarget ? ((ImageViewTarget<?>) target).view : target);
        if (load != null) {
            load.cancelled = true;
        }
    }

    <T> void start(RequestBuilder<T> request, Target<T> target, Object key) {
        Load load = new Load();
        Load old = RUNNING.put(key, load);
        if (old != null) {
            old.cancelled = true;
        }
        Drawable placeholder = placeholder(request);
        target.onLoadStarted(placeholder);
        Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            Object resource;
            Exception failure = null;
            try {
                resource = load(request);
            } catch (Exception e) {
                resource = null;
                failure = e;
            }
            Object result = resource;
            Exception error = failure;
            main.post(() -> {
                if (load.cancelled) {
                    return;
                }
                RUNNING.remove(key, load);
                deliver(request, target, result, error, placeholder);
            });
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(RequestBuilder<T> request, Target<T> target, Object resource, Exception error, Drawable placeholder) {
        if (error != null) {
            GlideException glideException = new GlideException("Failed to load resource", Collections.singletonList(error));
            if (request.listener == null || !request.listener.onLoadFailed(glideException, request.model, target, true)) {
                // A failed load shows the placeholder here; Glide shows the error drawable when
                // one is set and falls back to the placeholder only without one.
                target.onLoadFailed(placeholder);
            }
            return;
        }
        DataSource source = isRemote(request.model) ? DataSource.REMOTE : DataSource.LOCAL;
        if (request.listener == null
                || !request.listener.onResourceReady(resource, request.model, target, source, true)) {
            // The target always gets a null transition here, where Glide passes a transition
            // object.
            target.onResourceReady((T) resource, null);
        }
    }

    @SuppressWarnings("unchecked")
    <T> Future<T> submit(RequestBuilder<T> request) {
        CompletableFuture<T> future = new CompletableFuture<>();
        WORKERS.execute(() -> {
            try {
                future.complete((T) load(request));
            } catch (Exception e) {
                future.completeExceptionally(new GlideException("Failed to load resource", Collections.singletonList(e)));
            }
        });
        return future;
    }

    private Drawable placeholder(RequestBuilder<?> request) {
        if (request.placeholderId != 0) {
            return context.getDrawable(request.placeholderId);
        }
        return request.placeholderDrawable;
    }

    private static boolean isRemote(String model) {
        return model != null && (model.startsWith("http://") || model.startsWith("https://"));
    }

    private byte[] fetch(String model) throws IOException {
        if (model == null) {
            throw new IOException("no model to load");
        }
        if (isRemote(model)) {
            try (Response response = HTTP.newCall(new Request.Builder().url(model).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + model);
                }
                return response.body().bytes();
            }
        }
        Uri uri = Uri.parse(model);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return Files.readAllBytes(new File(uri.getScheme() == null ? model : uri.getPath()).toPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + model);
            }
            return in.readAllBytes();
        }
    }

    @SuppressWarnings("unchecked")
    private Object load(RequestBuilder<?> request) throws IOException {
        byte[] data = fetch(request.model);
        if (request.kind == Kind.FILE) {
            File dir = new File(context.getCacheDir(), "image_manager_disk_cache");
            dir.mkdirs();
            File file = new File(dir, Integer.toHexString(request.model.hashCode()) + "_" + data.length);
            Files.write(file.toPath(), data);
            return file;
        }
        boolean isGif = data.length > 4 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
        if (request.kind == Kind.GIF && !isGif) {
            throw new IOException("not a GIF: " + request.model);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        if (request.options.get(GifOptions.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565) {
            decode.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            throw new IOException("cannot decode " + request.model);
        }
        int width = request.overrideWidth;
        int height = request.overrideHeight;
        if (width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        for (Transformation<Bitmap> transformation : request.transformations) {
            bitmap = transformation.transform(bitmap, width, height);
        }
        if (request.kind == Kind.BITMAP) {
            return bitmap;
        }
        return isGif ? new GifDrawable(bitmap) : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Shows the placeholder, then the result, in an ImageView. */
    static final class ImageViewTarget<R> implements Target<R> {
        final ImageView view;

        ImageViewTarget(ImageView view) {
            this.view = view;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            view.setImageDrawable(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            view.setImageDrawable(errorDrawable);
        }

        @Override
        public void onResourceReady(R resource, Transition<? super R> transition) {
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else if (resource instanceof Drawable) {
                view.setImageDrawable((Drawable) resource);
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).start();
                }
            }
        }
    }

    private static final class Load {
        volatile boolean cancelled;
    }
}
