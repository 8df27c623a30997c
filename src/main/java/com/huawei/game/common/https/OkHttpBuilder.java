/*
 * Wraps OkHttpClient.Builder so callers set TLS and timeouts given in milliseconds, and get a
 * client whose connection pool is sized from HttpsConstants.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.constants.HttpsConstants;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

/**
 * okhttp客户端构造器; timeouts are in milliseconds.
 *
 */
public class OkHttpBuilder {
    /**
     * Each OkHttpBuilder gets its own pool; its keep-alive constant is read in minutes, unlike the
     * timeouts below.
     */
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectionPool(new ConnectionPool(HttpsConstants.CONNECTION_POOL_SIZE,
            HttpsConstants.KEEP_ALIVE_DURATION, TimeUnit.MINUTES));

    public OkHttpBuilder sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        return this;
    }

    public OkHttpBuilder connectTimeout(long timeout) {
        // For example, connectTimeout(5000) lets a connection attempt take up to five seconds.
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpBuilder readTimeout(long timeout) {
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpBuilder writeTimeout(long timeout) {
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    public OkHttpClient build() {
        // Each call builds a new client from the settings made so far.
        return builder.build();
    }
}
