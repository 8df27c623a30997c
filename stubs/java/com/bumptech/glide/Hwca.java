/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: a request being built
 * (RequestBuilder). It loads from http(s) (okhttp), file and content URLs and decodes with BitmapFactory.
 */

package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.e.Hwat;
import com.bumptech.glide.e.Hwdo_2;
import com.bumptech.glide.e.Hwvr.Hwk;

import java.util.concurrent.Future;

public class Hwca<TranscodeType> extends Hwat<Hwca<TranscodeType>> {
    final RequestManager manager;
    final RequestManager.Kind kind;
    String model;
    Hwdo_2 listener;

    Hwca(RequestManager manager, RequestManager.Kind kind) {
        this.manager = manager;
        this.kind = kind;
    }

    /** Sets the URL to load. */
    public Hwca<TranscodeType> Hwlo(String url) {
        model = url;
        return this;
    }

    /** Applies the given options over the present ones. */
    public Hwca<TranscodeType> Hwcq(Hwat<?> requestOptions) {
        merge(requestOptions);
        return this;
    }

    /** Sets the listener told before the target. */
    public Hwca<TranscodeType> X0(Hwdo_2 requestListener) {
        listener = requestListener;
        return this;
    }

    /** Starts the load into the target; a load already running for it is cancelled. */
    public <Y extends Hwk<TranscodeType>> Y S0(Y target) {
        manager.start(this, target, target);
        return target;
    }

    /** Starts the load into the view; a load already running for it is cancelled. */
    public Hwk<TranscodeType> V0(ImageView view) {
        Hwk<TranscodeType> target = new RequestManager.ImageViewTarget<>(view);
        manager.start(this, target, view);
        return target;
    }

    /** Starts the load without a target; width and height Integer.MIN_VALUE keep the original size. */
    public Future<TranscodeType> K0(int width, int height) {
        if (width > 0 && height > 0) {
            g0(width, height);
        }
        return manager.submit(this);
    }
}
