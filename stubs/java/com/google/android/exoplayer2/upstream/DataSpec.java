/*
 * Stand-in for the media player library (ExoPlayer 2) upstream data sources: the location of the data
 * to read (DataSpec).
 */

package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public final class DataSpec {
    public final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
