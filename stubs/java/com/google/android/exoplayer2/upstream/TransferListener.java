/*
 * Stand-in for the media player library (ExoPlayer 2) upstream data sources: a listener of data transfers
 * (TransferListener).
 */

package com.google.android.exoplayer2.upstream;

public interface TransferListener {
    default void onTransferStart(HttpDataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    default void onBytesTransferred(HttpDataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
    }

    default void onTransferEnd(HttpDataSource source, DataSpec dataSpec, boolean isNetwork) {
    }
}
