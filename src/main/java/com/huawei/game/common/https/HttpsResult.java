/*
 * Wraps one OkHttp answer with its HTTP status and whether a request was sent, and reads the body
 * either as a string or through a converter factory into a given class.
 */
package com.huawei.game.common.https;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import sdk.base.core.network.https.converter.Converter;

/**
 * https请求结果: the raw answer, its HTTP status and the readers of its body.
 *
 */
public class HttpsResult {
    /**
     * The error code of an answer whose HTTP status is not 2xx.
     */
    public static final int HTTP_STATUS_ERROR = 2;

    public final boolean hasRequest;

    public final int httpCode;

    public final Response rawResponse;

    public HttpsResult(boolean hasRequest, int httpCode, Response rawResponse) {
        this.hasRequest = hasRequest;
        this.httpCode = httpCode;
        this.rawResponse = rawResponse;
    }

    public boolean isSuccess() {
        // Only statuses 200 to 299 count as success, so 304 or 404 both give code() 2.
        return httpCode >= 200 && httpCode < 300;
    }

    public int code() {
        return isSuccess() ? 0 : HTTP_STATUS_ERROR;
    }

    public String getErrorMsg() {
        // For example, status 500 with message "Internal Server Error" gives "http status 500
        // Internal Server Error"; a success gives an empty string.
        return isSuccess() ? "" : "http status " + httpCode + (rawResponse == null ? "" : " " + rawResponse.message());
    }

    public String getResponse() throws HttpsException {
        // try-with-resources closes the body after one read, so a result's body can be read only
        // once; an IOException becomes an HttpsException with hasRequest true.
        try (ResponseBody body = rawResponse.body()) {
            return body == null ? null : body.string();
        } catch (IOException e) {
            throw new HttpsException(true, e);
        }
    }

    public <T> T getResponse(Class<T> cls, Converter.ConverterFactory factory) throws HttpsException {
        try (ResponseBody body = rawResponse.body()) {
            // The factory picks a converter for cls; the same single read and IOException wrapping
            // apply.
            return factory.responseBodyConverter(cls).convert(body);
        } catch (IOException e) {
            throw new HttpsException(true, e);
        }
    }
}
