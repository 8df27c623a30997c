/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: the disk cache strategy (DiskCacheStrategy).
 * The stand-in keeps no disk cache: every load fetches its source.
 */

package com.bumptech.glide.load.Hwee;

public enum Hwlo_2 {
    Hwde,
    Hwfr
}
