/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: the options of GIF decoding (GifOptions).
 */

package com.bumptech.glide.load.a.Hwdo;

import com.bumptech.glide.load.Hwbr;
import com.bumptech.glide.load.Option;

public final class Hwin_2 {
    /** The decode format of GIF frames. */
    public static final Option<Hwbr> Hwat = new Option<>("gif.decode_format");

    private Hwin_2() {
    }
}
