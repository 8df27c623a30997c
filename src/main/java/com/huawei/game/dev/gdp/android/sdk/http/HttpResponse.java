/*
 * Immutable result of an HTTP call: status code, headers and body text.
 */
package com.huawei.game.dev.gdp.android.sdk.http;

import java.util.Locale;
import java.util.Map;

/**
 * HTTP应答：状态码、应答头与body
 */
public class HttpResponse {
    private final int code;
    private final Map<String, String> headers;
    private final String body;

    public HttpResponse(int code, Map<String, String> headers, String body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getHeader(String name) {
        // The name is lowercased with Locale.ROOT before lookup, so only headers stored under
        // lowercase keys are found.
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    public String getBody() {
        return body;
    }
}
