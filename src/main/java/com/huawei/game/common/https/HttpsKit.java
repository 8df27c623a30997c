package com.huawei.game.common.https;

import android.content.Context;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.https.connector.AndroidConnector;
import com.huawei.game.common.https.connector.HttpsPlatform;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * Kit to send HTTP/HTTPS requests.
 *
 */
public class HttpsKit {
    public OkHttpClient client;
    public Executor executor;

    private HttpsKit(OkHttpClient okHttpClient, Executor executor) {
        client = okHttpClient;
        this.executor = executor;
    }

    public OkHttpClient client() {
        return client;
    }

    /**
     * Create an instance of Service to process the request.
     *
     * @param context Context to create a https connector
     */
    public Service create(Context context) {
        // The connector is registered before the service is created, because HttpsService checks
        // HttpsPlatform.getInstance() before every request.
        AndroidConnector androidConnector = AndroidConnector.getInstance(context);
        HttpsPlatform.getInstance().setConnector(androidConnector);
        return Service.Factory.get(this);
    }

    public Executor executor() {
        return executor;
    }

    /**
     * Builder of HttpsKit
     *
     */
    public static final class Builder {
        public OkHttpClient innerClient;
        public Executor innerExecutor;

        public Builder client(OkHttpClient client) {
            innerClient = client;
            return this;
        }

        /**
         * Build and returns a HttpsKit, using defaults for unset values.
         */
        public HttpsKit build() {
            // build writes its defaults back into the builder, so a second build reuses the same
            // client and executor.
            if (innerClient == null) {
                innerClient = new OkHttpClient();
            }
            if (innerExecutor == null) {
                // When no executor is set, requests run on the HTTPS thread pool.
                innerExecutor = SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor();
            }
            return new HttpsKit(innerClient, innerExecutor);
        }

        public Builder executor(Executor executor) {
            innerExecutor = executor;
            return this;
        }
    }
}
