/*
 * Static facade over android.util.Log with one method per level; the short names d, w and e
 * delegate to debug, warn and error, so each level has a single underlying call.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.util.Log;

/**
 * 论坛的日志工具，输出到 android.util.Log
 */
public final class Logger {
    /**
     * Private constructor, since every member is static.
     */
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
