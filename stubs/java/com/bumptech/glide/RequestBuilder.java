/*
 * Stand-in for the image loading library (Glide): a request being built
 * (RequestBuilder). It loads from http(s) (okhttp), file and content URLs and decodes with BitmapFactory.
 */

package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.concurrent.Future;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    final RequestManager manager;
    final RequestManager.Kind kind;
    String model;
    RequestListener listener;

    RequestBuilder(RequestManager manager, RequestManager.Kind kind) {
        this.manager = manager;
        this.kind = kind;
    }

    /** Sets the URL to load. */
    public RequestBuilder<TranscodeType> load(String url) {
        model = url;
        return this;
    }

    /** Applies the given options over the present ones. */
    public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        merge(requestOptions);
        return this;
    }

    /** Sets the listener told before the target. */
    public RequestBuilder<TranscodeType> listener(RequestListener requestListener) {
        listener = requestListener;
        return this;
    }

    /** Starts the load into the target; a load already running for it is cancelled. */
    public <Y extends Target<TranscodeType>> Y into(Y target) {
        manager.start(this, target, target);
        return target;
    }

    /** Starts the load into the view; a load already running for it is cancelled. */
    public Target<TranscodeType> into(ImageView view) {
        Target<TranscodeType> target = new RequestManager.ImageViewTarget<>(view);
        manager.start(this, target, view);
        return target;
    }

    /** Starts the load without a target; width and height Integer.MIN_VALUE keep the original size. */
    public Future<TranscodeType> submit(int width, int height) {
        if (width > 0 && height > 0) {
            override(width, height);
        }
        return manager.submit(this);
    }
}
