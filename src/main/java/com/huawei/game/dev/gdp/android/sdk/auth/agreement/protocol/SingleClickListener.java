package com.huawei.game.dev.gdp.android.sdk.auth.agreement.protocol;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a click coming less than 500 ms after the last one it let through.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 500L;

    private long lastClickTime = -MIN_INTERVAL_MS;

    public abstract void onSingleClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }
}
