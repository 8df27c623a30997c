/*
 * Turns a request object into an OkHttp Request.Builder for one HTTP verb. Each subclass keeps the
 * request in httpsRequest, and its create first gets a builder from RequestFactory for that
 * request, then attaches the verb. Get returns that builder unchanged. Post and Put convert the
 * request into a RequestBody with the factory's request body converter. Delete attaches a body
 * only when a converter is available. Put reuses Post's conversion and overrides only createBody,
 * so a single conversion path serves both verbs.
 */
package com.huawei.game.common.https;

import sdk.base.core.network.https.converter.Converter;

import com.huawei.game.common.utils.LogUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 封装不同方法的请求参数处理.
 *
 */
public abstract class Method<HttpsRequest> {
    public static final String TAG = Method.class.getSimpleName();

    /**
     * Set by each subclass constructor and read by create.
     */
    public HttpsRequest httpsRequest;

    /**
     * 参数：缺省
     */
    public static class Get<HttpsRequest> extends Method {
        public Get(HttpsRequest httpsRequest) {
            this.httpsRequest = httpsRequest;
        }

        @Override
        public Request.Builder create() {
            return RequestFactory.get(httpsRequest).create();
        }
    }

    /**
     * 参数：数据流
     */
    public static class Post<HttpsRequest> extends Method {
        /**
         * Needs to be non-null, because create calls requestBodyConverter on it without a check.
         */
        public Converter.ConverterFactory factory;

        public Post(HttpsRequest httpsRequest, Converter.ConverterFactory factory) {
            init(httpsRequest, factory);
        }

        private void init(HttpsRequest httpsRequest, Converter.ConverterFactory factory) {
            this.httpsRequest = httpsRequest;
            this.factory = factory;
        }

        @Override
        public Request.Builder create() {
            // An IOException while converting the body is logged and propagates to the caller of
            // create, so no request without its body is sent.
            Request.Builder builder = RequestFactory.get(httpsRequest).create();
            try {
                // A null converter is rejected with IllegalArgumentException rather than sending a
                // POST without a body. The catch below does not take it, so it reaches the caller.
                Converter requestBodyAdapter = factory.requestBodyConverter();
                if (requestBodyAdapter != null) {
                    builder = createBody(builder, (RequestBody) requestBodyAdapter.convert(httpsRequest));
                } else {
                    throw new IllegalArgumentException("RequestBodyAdapter should not be null.");
                }
            } catch (IOException e) {
                LogUtil.d(TAG, e.getMessage());
                throw new IllegalArgumentException("RequestBody conversion failed.", e);
            }
            return builder;
        }

        /**
         * Picks the verb for the converted body. Put overrides only this method, so the same body
         * goes out as PUT.
         */
        public Request.Builder createBody(Request.Builder builder, RequestBody requestBody) {
            builder.post(requestBody);
            return builder;
        }
    }

    /**
     * 参数：数据流
     */
    public static class Put<HttpsRequest> extends Post {
        public Put(HttpsRequest httpsRequest, Converter.ConverterFactory factory) {
            super(httpsRequest, factory);
        }

        @Override
        public Request.Builder createBody(Request.Builder builder, RequestBody requestBody) {
            builder.put(requestBody);
            return builder;
        }
    }

    /**
     * 参数：缺省、数据流
     */
    public static final class Delete<HttpsRequest> extends Method {
        /**
         * Null when the one-argument constructor is used, so create then sends a DELETE with no
         * body.
         */
        public Converter.ConverterFactory factory;

        public Delete(HttpsRequest httpsRequest) {
            this.httpsRequest = httpsRequest;
        }

        public Delete(HttpsRequest httpsRequest, Converter.ConverterFactory factory) {
            this.httpsRequest = httpsRequest;
            this.factory = factory;
        }

        @Override
        public Request.Builder create() {
            Request.Builder builder = RequestFactory.get(httpsRequest).create();
            // A body is attached only when a factory and its adapter are both present. Otherwise a
            // plain DELETE is sent. A failed body conversion propagates to the caller of create.
            if (factory != null && factory.requestBodyConverter() != null) {
                try {
                    Converter requestBodyAdapter = factory.requestBodyConverter();
                    builder.delete((RequestBody) requestBodyAdapter.convert(httpsRequest));
                } catch (IOException e) {
                    LogUtil.d(TAG, e.getMessage());
                    throw new IllegalArgumentException("RequestBody conversion failed.", e);
                }
            } else {
                builder.delete();
            }
            return builder;
        }
    }

    /**
     * Returns a builder with the verb set and, for verbs that carry a body, the converted body
     * attached.
     */
    public abstract Request.Builder create();
}
