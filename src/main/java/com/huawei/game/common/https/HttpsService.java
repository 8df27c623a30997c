/*
 * Runs HTTP calls with an OkHttpClient, either blocking the caller or in the background. The async
 * methods run the same blocking path on the configured executor and wrap its result in a Task. A
 * Method builds its own OkHttp request; for a FileRequest the URL, method, headers and optional
 * body are assembled here. Both kinds first check connectivity through the HttpsPlatform
 * connector, which HttpsKit.create registers before building the service. Any response, whatever
 * its status code, becomes an HttpsResult marked true; only a missing network or an IOException
 * becomes an HttpsException.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.connector.HttpsPlatform;
import com.huawei.game.common.https.model.FileRequest;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Service to processes the request.
 *
 */
public class HttpsService implements Service {
    public OkHttpClient client;
    public Executor executor;

    public HttpsService(OkHttpClient client, Executor executor) {
        this.client = client;
        this.executor = executor;
    }

    private HttpsResult runSync(Method method) throws HttpsException {
        return syncExecute(method);
    }

    private HttpsResult runSync(FileRequest fileRequest) throws HttpsException {
        return syncExecute(fileRequest);
    }

    @Override
    public Task<HttpsResult> asyncExecute(final Method method) {
        // An HttpsException thrown by runSync escapes the callable, so it is surfaced through the
        // returned Task rather than thrown to the caller.
        return Tasks.callInBackground(this.executor, () -> {
            return runSync(method);
        });
    }

    @Override
    public Task<HttpsResult> asyncExecute(final FileRequest fileRequest) {
        return Tasks.callInBackground(this.executor, () -> {
            return runSync(fileRequest);
        });
    }

    @Override
    public HttpsResult syncExecute(Method method) throws HttpsException {
        // Checked before the request is built, so an offline call fails at once with flag false
        // and no connection is attempted.
        if (!HttpsPlatform.getInstance().getConnector().isConnected()) {
            throw new HttpsException(false, "There's no network");
        }
        Request request = method.create().build();
        try {
            // execute blocks the calling thread. A 4xx or 5xx status still returns a result, so
            // callers must check the code. The Response is handed on unclosed inside HttpsResult.
            Response response = client.newCall(request).execute();
            return new HttpsResult(true, response.code(), response);
        } catch (IOException ex) {
            // An I/O failure is wrapped with flag true, which tells it apart from the no-network
            // case above.
            throw new HttpsException(true, ex);
        }
    }

    @Override
    public HttpsResult syncExecute(final FileRequest fileRequest) throws HttpsException {
        if (!HttpsPlatform.getInstance().getConnector().isConnected()) {
            throw new HttpsException(false, "There's no network");
        }

        Headers.Builder builder = new Headers.Builder();
        Map<String, String> headers = fileRequest.getHeaders();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Headers.Builder.add rejects a null name or value, so every map entry must be
            // non-null.
            builder.add(entry.getKey(), entry.getValue());
        }

        RequestBody requestBody = null;
        // With no upload file the body stays null, which OkHttp accepts for GET but rejects for
        // methods that need a body, such as POST.
        if (fileRequest.getUploadLoadFile() != null) {
            // The body's media type comes only from the map's Content-Type entry, so that header
            // must be set whenever a file is uploaded.
            MediaType contentTypeMediaType = MediaType.parse(headers.get("Content-Type"));
            requestBody = RequestBody.create(contentTypeMediaType, fileRequest.getUploadLoadFile());
        }

        Request request = new Request.Builder().url(fileRequest.getUrl())
            .method(fileRequest.getMethod(), requestBody)
            .headers(builder.build())
            .build();

        try {
            Response response = client.newCall(request).execute();
            return new HttpsResult(true, response.code(), response);
        } catch (IOException ex) {
            throw new HttpsException(true, ex);
        }
    }
}
