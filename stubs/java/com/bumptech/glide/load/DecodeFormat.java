/*
 * Stand-in for the image loading library (Glide): the decode format (DecodeFormat).
 */

package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
