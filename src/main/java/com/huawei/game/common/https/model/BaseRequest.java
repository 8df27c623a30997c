/*
 * Carries the form fields shared by gateway requests, each named by its Field annotation. The
 * ...Set methods return this, so a request is filled in one chained expression before
 * RequestFactory reads its url.
 */
package com.huawei.game.common.https.model;

import com.huawei.game.common.constants.HttpsConstants;
import com.huawei.game.common.https.annotation.Field;

import java.util.UUID;

/**
 * 请求基类: the fields every gateway request carries. The url is not sent; it defaults to the gateway.
 *
 */
public class BaseRequest {
    @Field("method")
    public String method;

    @Field("serviceToken")
    public String serviceToken;

    @Field("appId")
    public String appId;

    @Field("requestId")
    public String requestId;

    @Field("sdkVersionCode")
    public String sdkVersionCode;

    /**
     * Joined from two HttpsConstants parts; urlSet replaces it when a call must go elsewhere.
     */
    public String url = HttpsConstants.GATE_WAY + HttpsConstants.GAMEX_EDGE_SERVICE_API;

    public BaseRequest methodSet(String method) {
        this.method = method;
        return this;
    }

    public BaseRequest serviceTokenSet(String serviceToken) {
        this.serviceToken = serviceToken;
        return this;
    }

    public BaseRequest appIdSet(String appId) {
        this.appId = appId;
        return this;
    }

    public BaseRequest requestIdSet() {
        // A random UUID with its four dashes removed, 32 hex characters; each call replaces any
        // earlier id, so every request that calls it gets a fresh one.
        this.requestId = UUID.randomUUID().toString().replace("-", "");
        return this;
    }

    public BaseRequest sdkVersionCodeSet(String sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
        return this;
    }

    public BaseRequest urlSet(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }
}
