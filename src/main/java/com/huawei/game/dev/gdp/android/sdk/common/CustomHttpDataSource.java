/*
 * ExoPlayer HTTP source that builds on the default source's user agent, timeouts, redirect setting
 * and default request properties, then adds an optional Referer header and an optional transfer
 * listener at construction.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * 视频的HTTP数据源：每个请求都带上Referer与User-Agent，并通知传输监听
 */
public class CustomHttpDataSource extends DefaultHttpDataSource {
    public CustomHttpDataSource(String referer, String userAgent, TransferListener transferListener,
            int connectTimeoutMillis, int readTimeoutMillis, boolean allowCrossProtocolRedirects,
            RequestProperties defaultRequestProperties) {
        super(userAgent, connectTimeoutMillis, readTimeoutMillis, allowCrossProtocolRedirects,
                defaultRequestProperties);
        // A null or empty referer sets no Referer header at all.
        if (!TextUtils.isEmpty(referer)) {
            setRequestProperty("Referer", referer);
        }
        // A null listener is skipped instead of being registered.
        if (transferListener != null) {
            addTransferListener(transferListener);
        }
    }
}
