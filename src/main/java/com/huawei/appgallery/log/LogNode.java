package com.huawei.appgallery.log;

import android.content.Context;

/**
 * A destination of log lines: logcat, a file, or another node on a thread.
 */
public interface LogNode {
    void init(Context context, LogParam param);

    void println(String head, int level, String tag, String body, Throwable throwable);
}
