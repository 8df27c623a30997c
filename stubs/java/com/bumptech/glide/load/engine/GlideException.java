/*
 * Stand-in for the image loading library (Glide): the failure of a load (GlideException), with its causes.
 */

package com.bumptech.glide.load.engine;

import java.util.ArrayList;
import java.util.List;

public class GlideException extends Exception {
    private final List<Throwable> causes;

    public GlideException(String message, List<Throwable> causes) {
        super(message);
        this.causes = new ArrayList<>(causes);
    }

    /** The causes of the failure. */
    public List<Throwable> getCauses() {
        return causes;
    }

    @Override
    public String toString() {
        return super.toString() + " causes: " + causes;
    }
}
