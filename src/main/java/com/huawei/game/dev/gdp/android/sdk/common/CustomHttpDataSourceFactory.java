/*
 * Supplies ExoPlayer with HTTP data sources that all share one fixed set of connection settings,
 * including a referer. The constructor stores these values, and each time the base factory needs a
 * source it calls createDataSourceInternal. That method builds a CustomHttpDataSource from the
 * stored values plus the factory's default request properties.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class CustomHttpDataSourceFactory extends HttpDataSource.BaseFactory {

    private final String userAgent;
    private final TransferListener transferListener;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final String referer;

    public CustomHttpDataSourceFactory(
            String referer,
            String userAgent,
            TransferListener transferListener,
            int connectTimeoutMillis,
            int readTimeoutMillis,
            boolean allowCrossProtocolRedirects) {
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.referer = referer;
    }

    @NonNull
    @Override
    protected DefaultHttpDataSource createDataSourceInternal(@NonNull HttpDataSource.RequestProperties defaultRequestProperties) {
        return new CustomHttpDataSource(
                referer,
                userAgent,
                transferListener,
                connectTimeoutMillis,
                readTimeoutMillis,
                allowCrossProtocolRedirects,
                defaultRequestProperties);
    }

}
