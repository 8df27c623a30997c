/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: the decode format (DecodeFormat).
 */

package com.bumptech.glide.load;

public enum Hwbr {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
