/*
 * Stand-in for the HMS app's achievement notice (obfuscated as com.huawei.hms.game.m0): only the members
 * this project calls. It may be called on a binder thread and with no activity: the banner is posted to
 * the main looper, and a null or closing activity shows nothing.
 */

package com.huawei.hms.game;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.support.api.game.ui.topnotice.TopNoticeService;

public final class m0 {
    private static final m0 INSTANCE = new m0();

    private m0() {
    }

    public static m0 a() {
        return INSTANCE;
    }

    /**
     * Shows the "achievement unlocked" banner on the activity.
     */
    public void a(final Activity activity, final String achievementName) {
        if (activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                TopNoticeService.getInstance().showNotice(activity, "Achievement unlocked: " + achievementName);
            }
        });
    }
}
