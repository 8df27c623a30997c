/*
 * Turns an HttpRequest into an okhttp call on one shared client with 10-second connect and read
 * timeouts. The call runs synchronously on the calling thread. The result is returned as an
 * HttpResponse with the status, the headers under lower-cased names and the whole body text.
 */
package com.huawei.game.dev.gdp.android.sdk.http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 基于okhttp执行HTTP请求：非2xx应答以状态码为错误码，网络或地址错误以 ERROR_NETWORK 为错误码，均抛出 HttpException
 */
public final class HttpClient {
    public static final int ERROR_NETWORK = -1;

    /**
     * Built once at class load and shared by all calls, so okhttp's connection pool is reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    private HttpClient() {
    }

    public static HttpResponse execute(HttpRequest httpRequest) throws HttpException {
        try {
            Request.Builder builder = new Request.Builder().url(httpRequest.getUrl());
            httpRequest.getHeaders().forEach(builder::header);
            // Upper-cased with the root locale, so "post" becomes "POST" whatever the device
            // language is.
            String method = httpRequest.getMethod().toUpperCase(Locale.ROOT);
            RequestBody body = null;
            if (httpRequest.getBody() != null) {
                String type = httpRequest.getContentType();
                // A null content type gives a body with no media type.
                body = RequestBody.create(httpRequest.getBody(), type == null ? null : MediaType.parse(type));
            } else if (!"GET".equals(method) && !"HEAD".equals(method)) {
                body = RequestBody.create(new byte[0], null);
            }
            builder.method(method, body);
            try (Response response = CLIENT.newCall(builder.build()).execute()) {
                // Reads the whole body before checking the status; the try-with-resources block
                // then closes the response.
                String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    throw new HttpException(response.code(), "HTTP " + response.code() + " " + response.message(), null);
                }
                Map<String, String> headers = new HashMap<>();
                response.headers().names().forEach(name ->
                        headers.put(name.toLowerCase(Locale.ROOT), response.header(name)));
                return new HttpResponse(response.code(), headers, text);
            }
        } catch (IOException | IllegalArgumentException e) {
            // Besides I/O failures, IllegalArgumentException from okhttp, such as for a malformed
            // URL or an invalid header, is reported here with code -1.
            throw new HttpException(ERROR_NETWORK, e.toString(), e);
        }
    }
}
