/*
 * Stand-in for the image loading library (Glide): the transition shown when a resource arrives (Transition).
 * The stand-in shows no transition and hands null.
 */

package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
