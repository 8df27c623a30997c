/*
 * Request whose body is a free-form map from string keys to values, assembled with the nested
 * Builder. The builder collects named entries and arbitrary parameters into one map. build() then
 * creates a header, which draws a fresh transaction id, and copies the map into the new request.
 * Because of that copy, further builder calls do not change a request that is already built.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.base;

import java.util.HashMap;
import java.util.Map;

public class SimpleRequest extends Request {
    public Map<String, Object> body_;

    public static class Builder {
        private final Map<String, Object> body = new HashMap<String, Object>();

        private String apiName;

        /**
         * Passed to ReqHeader as its login-dependency flag; it is true unless isDependLogin(false)
         * is called.
         */
        private boolean isDependLogin = true;

        public Builder apiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public SimpleRequest build() {
            SimpleRequest simpleRequest = new SimpleRequest();
            // apiName is null if apiName() was never called, and each build() call produces a
            // different transaction id.
            simpleRequest.header_ = new ReqHeader(this.apiName, this.isDependLogin);
            // Copies the entries so that the builder can be reused without changing earlier
            // results.
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            for (Map.Entry<String, Object> entry : this.body.entrySet())
                hashMap.put(entry.getKey(), entry.getValue());
            simpleRequest.body_ = hashMap;
            return simpleRequest;
        }

        public Builder isDependLogin(boolean isDependLogin) {
            this.isDependLogin = isDependLogin;
            return this;
        }

        public Builder moduleName(String moduleName) {
            this.body.put("moduleName", moduleName);
            return this;
        }

        public Builder packageName(String packageName) {
            this.body.put("packageName", packageName);
            return this;
        }

        /**
         * Writes into the same map as moduleName, packageName and selfModuleName, so for keys such
         * as "moduleName" whichever call runs last wins.
         */
        public Builder parameter(String key, Object value) {
            this.body.put(key, value);
            return this;
        }

        public Builder selfModuleName(String selfModuleName) {
            this.body.put("selfModuleName", selfModuleName);
            return this;
        }
    }
}
