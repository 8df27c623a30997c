/*
 * Passes each log line to Android logcat using only the tag, body and throwable, and picks the Log
 * method from the level. head is ignored, and init does nothing.
 */
package com.huawei.appgallery.log.nodes;

import android.content.Context;
import android.util.Log;

import com.huawei.appgallery.log.LogNode;
import com.huawei.appgallery.log.LogParam;

/**
 * Logcat log-node implementation.
 */
public final class LogcatNode implements LogNode {
    @Override
    public void init(Context context, LogParam logParam) {
        // Nothing.
    }

    @Override
    public void println(String head, int level, String tag, String body, Throwable tr) {
        // A null tag or body is replaced with an empty string before it reaches Log.
        if (tag == null) {
            tag = "";
        }
        if (body == null) {
            body = "";
        }
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, body, tr);
                break;
            case Log.INFO:
                Log.i(tag, body, tr);
                break;
            case Log.WARN:
                Log.w(tag, body, tr);
                break;
            case Log.ERROR:
                Log.e(tag, body, tr);
                break;
            // Any level other than DEBUG, INFO, WARN or ERROR, including ASSERT (7), is logged as
            // verbose.
            case Log.VERBOSE:
            default:
                Log.v(tag, body, tr);
                break;
        }
    }
}
