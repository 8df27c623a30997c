/*
 * Runs an HttpRequest in one of two ways. The asynchronous way goes through a single lazily
 * created TaskRunner and returns a Task at once. The synchronous way goes through HttpClient on
 * the calling thread. A helper also writes the log form of a request body.
 */
package com.huawei.game.dev.gdp.android.sdk.http;

import androidx.annotation.NonNull;

import com.huawei.game.dev.gdp.android.sdk.common.Logger;
import com.huawei.hmf.tasks.Task;

public class HttpExecutor {
    private static volatile TaskRunner executor;

    private HttpExecutor() {
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the runner
     * exists, and the second null check stops two threads that both saw null from each creating a
     * runner.
     */
    private static TaskRunner getExecutor() {
        if (executor == null) {
            synchronized (HttpExecutor.class) {
                if (executor == null) {
                    executor = new TaskRunner();
                }
            }
        }
        return executor;
    }

    /**
     * 通过TaskRunner 异步执行Http请求。返回一个Task对象，外部可以通过Task的OnSuccessListener和OnFailureListener监听执行回调结果。
     */
    @NonNull
    public static Task<HttpResponse> execute(@NonNull HttpRequest httpRequest) {
        return getExecutor().submit(httpRequest);
    }

    /**
     * 日志打印入参
     * @param requestBean 请求使用基类
     * @param method 请求名
     * @param url 请求路径
     */
    public static void logRequest(RequestBean requestBean, String method, String url) {
        // Builds the log form of the body (isForLog true); any failure, including a null bean, is
        // only logged as a warning so logging never throws to the caller.
        try {
            String rawBody = RequestBean.genBody(requestBean, true);
            Logger.info(
                    "HttpExecutor",
                    "callStore request, method:" + method
                            + ", url:" + url
                            + ", body hash:" + rawBody.hashCode()
                            + ", body:" + rawBody);
        } catch (Exception e) {
            Logger.warn(
                    "HttpExecutor",
                    "print request exception. method:" + method + ", e:" + e.getMessage());
        }
    }

    /**
     * 直接同步执行Http请求，尽量不要在主线程中使用。
     */
    public static HttpResponse executeSync(@NonNull HttpRequest httpRequest) throws HttpException {
        return HttpClient.execute(httpRequest);
    }
}
