/*
 * Stand-in for the image loading library (Glide): the options of GIF decoding (GifOptions).
 */

package com.bumptech.glide.load.resource.gif;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

public final class GifOptions {
    /** The decode format of GIF frames. */
    public static final Option<DecodeFormat> DECODE_FORMAT = new Option<>("gif.decode_format");

    private GifOptions() {
    }
}
