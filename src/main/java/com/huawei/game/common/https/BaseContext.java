/*
 * Keeps one process-wide Context for the https layer; init sets it and get().context() reads it.
 */
package com.huawei.game.common.https;

import android.content.Context;

/**
 * 进程级上下文: holds the application context that the https layer uses.
 *
 */
public class BaseContext {
    private static final BaseContext INSTANCE = new BaseContext();

    /**
     * Volatile, so a context set by init on one thread is seen by readers on other threads; it is
     * null until init runs.
     */
    private volatile Context context;

    public static void init(Context context) {
        // The application context is preferred because it lives as long as the process; the given
        // context is used only when that is null.
        Context appContext = context.getApplicationContext();
        INSTANCE.context = appContext != null ? appContext : context;
    }

    public static BaseContext get() {
        return INSTANCE;
    }

    public Context context() {
        return context;
    }
}
