/*
 * Runs each submitted request on a shared pool of two threads and reports the outcome through a
 * Task. submit returns the Task at once. The worker calls the interceptor's onRequest, executes
 * through HttpClient, completes the Task with the response, and then calls onResponse. Failures
 * complete the Task with an exception.
 */
package com.huawei.game.dev.gdp.android.sdk.http;

import androidx.annotation.NonNull;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 *  Http客户端异步任务执行器，使用固定两个线程的线程池执行请求。
 */
public class TaskRunner {
    /**
     * Static, so every TaskRunner instance shares the same two threads; further requests wait in
     * the pool's queue.
     */
    private static final Executor threadPool = Executors.newFixedThreadPool(2);

    private void executeRequest(@NonNull HttpRequest httpRequest,
                                @NonNull TaskCompletionSource<HttpResponse> completionSource) {
        try {
            HttpInterceptor.getInstance().onRequest(httpRequest);

            HttpResponse httpResponse = HttpClient.execute(httpRequest);
            // The result is set before onResponse runs; if onRequest or HttpClient throws, the
            // Task fails and onResponse is skipped.
            completionSource.setResult(httpResponse);

            HttpInterceptor.getInstance().onResponse(httpRequest, httpResponse);
        } catch (HttpException | RuntimeException exception) {
            completionSource.setException(exception);
        }
    }

    private void runRequest(HttpRequest request, TaskCompletionSource completionSource){
        executeRequest(request,completionSource);
    }

    @NonNull
    public Task<HttpResponse> submit(@NonNull final HttpRequest httpRequest) {
        final TaskCompletionSource<HttpResponse> completionSource = new TaskCompletionSource<>();
        threadPool.execute(()->runRequest(httpRequest, completionSource));
        return completionSource.getTask();
    }
}
