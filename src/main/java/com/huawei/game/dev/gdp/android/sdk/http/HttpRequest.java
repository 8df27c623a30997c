/*
 * Holds one outgoing HTTP call. The method and URL are fixed at construction, and headers and a
 * body with its content type are added afterwards through chained calls that return the same
 * request. The RequestBean constructor fills the body from RequestBean.genBody and picks the JSON
 * content type only for ContentType.JSON, and the form type otherwise.
 */
package com.huawei.game.dev.gdp.android.sdk.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个HTTP请求：方法、地址、请求头与body
 */
public class HttpRequest {
    private static final String CONTENT_TYPE_JSON = "application/json; charset=UTF-8";
    private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded; charset=UTF-8";

    private final String method;
    private final String url;
    /**
     * Insertion order is kept, so headers come out in the order they were added; adding a name
     * again replaces its value in place.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String contentType;
    private String body;

    public HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * 以RequestBean的地址与body构造请求：JSON类型发JSON，其他类型发表单
     */
    public HttpRequest(String method, RequestBean requestBean) throws IllegalAccessException {
        this(method, requestBean.getUrl());
        // genBody is called with false; any content type other than ContentType.JSON, including
        // null, gets the form-encoded type.
        setBody(requestBean.getReqContentType() == RequestBean.ContentType.JSON ? CONTENT_TYPE_JSON : CONTENT_TYPE_FORM,
                RequestBean.genBody(requestBean, false));
    }

    public HttpRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /**
     * Content type and body are always set together, so a later call replaces both.
     */
    public HttpRequest setBody(String contentType, String body) {
        this.contentType = contentType;
        this.body = body;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getContentType() {
        return contentType;
    }

    public String getBody() {
        return body;
    }
}
