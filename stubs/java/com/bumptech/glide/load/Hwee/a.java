/*
 * Stand-in for the image loading library (Glide) under the names the forum files import: the failure of a load (GlideException), with its causes.
 */

package com.bumptech.glide.load.Hwee;

import java.util.ArrayList;
import java.util.List;

public class a extends Exception {
    private final List<Throwable> causes;

    public a(String message, List<Throwable> causes) {
        super(message);
        this.causes = new ArrayList<>(causes);
    }

    /** The causes of the failure. */
    public List<Throwable> Hwrw() {
        return causes;
    }

    @Override
    public String toString() {
        return super.toString() + " causes: " + causes;
    }
}
