/*
 * Provides four named executors as constant implementations of the interface's one method,
 * defaultExecutor. The operate and callback pools each have one thread, so their tasks run one at
 * a time in submission order. The https and default pools each have five threads. All four are
 * created when the interface's constants are initialized, and all four use an unbounded queue.
 */
package com.huawei.game.common.constants;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 自定义线程池
 *
 */
public interface SdkThreadPool {

    /**
     * 默认核心线程数
     */
    int DEFAULT_CORE_POOL_SIZE = 5;


    /**
     * 默认最大线程数
     */
    int DEFAULT_MAX_POOL_SIZE = 5;

    /**
     * http核心线程数
     */
    int HTTP_CORE_POOL_SIZE = 5;


    /**
     * http最大线程数
     */
    int HTTP_MAX_POOL_SIZE = 5;

    /**
     * 线程时间
     */
    long KEEP_ALIVE_TIME = 300L;

    SdkThreadPool OPERATE_THREAD_POOL = new SdkThreadPool() {

        // The pool has one core thread and one maximum thread with an unbounded queue, so a second
        // task waits until the first one finishes.
        public Executor executor = new ThreadPoolExecutor(1, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), (runnable) -> new Thread(runnable, "GMME-Operate-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    SdkThreadPool HTTPS_THREAD_POOL = new SdkThreadPool() {

        // Core and maximum sizes are both 5. With an unbounded LinkedBlockingQueue, a sixth
        // concurrent task waits in the queue instead of getting a new thread.
        public Executor executor = new ThreadPoolExecutor(HTTP_CORE_POOL_SIZE, HTTP_MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), (runnable) -> new Thread(runnable, "GMME-Https-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    SdkThreadPool CALL_BACK_THREAD_POOL = new SdkThreadPool() {

        // Same shape as the operate pool but a separate thread, so callbacks never wait behind
        // queued operate tasks.
        public Executor executor = new ThreadPoolExecutor(1, 1, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), (runnable) -> new Thread(runnable, "GMME-CallBack-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    SdkThreadPool DEFAULT_THREAD_POOL = new SdkThreadPool() {

        // The 300-second keep-alive applies only to threads above the core size. Core equals
        // maximum here, so idle threads are never reclaimed.
        public Executor executor = new ThreadPoolExecutor(DEFAULT_CORE_POOL_SIZE, DEFAULT_MAX_POOL_SIZE,
                KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    (runnable) -> new Thread(runnable, "GMME-Default-Thread"));

        @Override
        public Executor defaultExecutor() {
            return executor;
        }
    };

    /**
     * 获取默认的线程池
     *
     * @return Executor
     */
    Executor defaultExecutor();
}
