/*
 * Stand-in for the image loading library (Glide): the disk cache strategy (DiskCacheStrategy).
 * The stand-in keeps no disk cache: every load fetches its source.
 */

package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    Hwde,
    Hwfr
}
