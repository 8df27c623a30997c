package com.huawei.game.common.https;

import com.huawei.game.common.https.model.BaseRequest;

import okhttp3.Request;

/**
 * 请求构造工厂: starts an OkHttp request at the url the request carries.
 *
 */
public class RequestFactory {
    private final Object httpsRequest;

    private RequestFactory(Object httpsRequest) {
        this.httpsRequest = httpsRequest;
    }

    public static RequestFactory get(Object httpsRequest) {
        return new RequestFactory(httpsRequest);
    }

    public Request.Builder create() {
        return new Request.Builder().url(((BaseRequest) httpsRequest).getUrl());
    }
}
