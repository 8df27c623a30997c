/*
 * Stand-in for the image loading library (Glide): where a resource came from (DataSource).
 */

package com.bumptech.glide.load;

public enum DataSource {
    LOCAL,
    REMOTE
}
