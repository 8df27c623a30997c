/*
 * Stand-in for the image loading library (Glide): a decode option key.
 */

package com.bumptech.glide.load;

public final class Option<T> {
    private final String key;

    public Option(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
