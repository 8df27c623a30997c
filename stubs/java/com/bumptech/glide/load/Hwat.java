/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: where a resource came from (DataSource).
 */

package com.bumptech.glide.load;

public enum Hwat {
    LOCAL,
    REMOTE
}
