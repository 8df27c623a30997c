/*
 * Result model for a file download target: URL, HTTP method and headers, each bound by a Result
 * annotation to the key of the same name, with plain getters and setters. Every field is null
 * until it is filled.
 */
package com.huawei.game.gmme.audio.domain.model.msg;

import com.huawei.game.common.https.annotation.Result;

import java.util.Map;

/**
 * ResourceInfo
 */
public class ResourceInfo {
    @Result("url")
    private String url;

    @Result("method")
    private String method;

    /**
     * Download headers come as a map, unlike the list of upload headers.
     */
    @Result("headers")
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
