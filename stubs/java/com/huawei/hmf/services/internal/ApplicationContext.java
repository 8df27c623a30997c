/*
 * Stand-in for the HMS services framework's application context holder
 * (com.huawei.hmf.services.internal.ApplicationContext): gives the running application.
 */

package com.huawei.hmf.services.internal;

import android.app.ActivityThread;
import android.content.Context;

public final class ApplicationContext {
    private ApplicationContext() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
