/*
 * Singleton logger whose instance methods hand each call unchanged to the log library's static
 * method of the same name, one per level (debug, info, warn, error, verbose), with throwable
 * overloads for warn and error.
 */
package com.huawei.game.common.utils;

import com.huawei.appgallery.log.Log;

/**
 * 日志Sdk实现类: hands every line to the log library.
 *
 */
public class SdkLog {
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final SdkLog INSTANCE = new SdkLog();

    public static SdkLog getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
