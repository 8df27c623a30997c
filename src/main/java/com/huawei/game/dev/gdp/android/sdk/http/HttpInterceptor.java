/*
 * Provides one shared instance with two hooks: the first logs a request's method and URL, the
 * second logs the response code together with the request URL.
 */
package com.huawei.game.dev.gdp.android.sdk.http;

import com.huawei.game.dev.gdp.android.sdk.common.Logger;

/**
 * 异步HTTP请求前后的钩子，记录请求与应答
 */
public class HttpInterceptor {
    private static final HttpInterceptor INSTANCE = new HttpInterceptor();

    public static HttpInterceptor getInstance() {
        return INSTANCE;
    }

    public void onRequest(HttpRequest request) {
        Logger.info("HttpInterceptor", "request " + request.getMethod() + " " + request.getUrl());
    }

    public void onResponse(HttpRequest request, HttpResponse response) {
        Logger.info("HttpInterceptor", "response " + response.getCode() + " for " + request.getUrl());
    }
}
