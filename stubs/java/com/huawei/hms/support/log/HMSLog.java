/*
 * Stand-in for the HMS log helper (com.huawei.hms.support.log.HMSLog): only the members the jos part
 * calls, printing to logcat. The IM part has its own; join the two at merge.
 */

package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
