/*
 * Shows a short toast with the application context. On the main thread it shows at once; on any
 * other thread it is posted to the main looper and shows later.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.huawei.hmf.services.internal.ApplicationContext;

/**
 * 在应用上下文上弹出Toast，可在任意线程调用
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(String text) {
        Runnable show = () -> Toast.makeText(ApplicationContext.getContext(), text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
