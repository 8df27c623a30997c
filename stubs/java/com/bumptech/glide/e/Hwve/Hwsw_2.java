/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: the transition shown when a resource arrives (Transition).
 * The stand-in shows no transition and hands null.
 */

package com.bumptech.glide.e.Hwve;

public interface Hwsw_2<R> {
}
