package com.huawei.appgallery.log;

import android.content.Context;

import com.huawei.appgallery.log.impl.LogImpl;
import com.huawei.appgallery.log.impl.LogLineBuilder;
import com.huawei.appgallery.log.nodes.FileNode;
import com.huawei.appgallery.log.nodes.LogcatNode;

/**
 * The log library's entry: lines at or above the set level are built into a head and a body and handed
 * to every node (logcat writes the body, the file node the whole line).
 */
public final class Log {
    public static final LogNode LOGCAT_NODE = new LogcatNode();

    public static final LogNode FILE_NODE = new ThreadLogNode(new FileNode());

    /**
     * The module shown in each line's head.
     */
    public static final String MODULE = "GMME";

    /**
     * Stack depth of the caller of LogUtil, through which the SDK logs: getStackTrace, LogLineBuilder's
     * build and constructor, println, the Log method, SdkLog, LogUtil.
     */
    private static final int METHOD_OFFSET = 7;

    private Log() {
    }

    public static void init(Context context, LogParam param) {
        LogImpl.getInstance().init(context, param);
    }

    public static void v(String tag, String msg) {
        println(android.util.Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        println(android.util.Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        println(android.util.Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        println(android.util.Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        println(android.util.Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        println(android.util.Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(android.util.Log.ERROR, tag, msg, tr);
    }

    private static void println(int level, String tag, String msg, Throwable tr) {
        LogImpl logImpl = LogImpl.getInstance();
        if (!logImpl.isLoggable(level)) {
            return;
        }
        LogLineBuilder lineBuilder = new LogLineBuilder(METHOD_OFFSET, MODULE, level, tag);
        lineBuilder.append(msg);
        lineBuilder.append(tr);
        logImpl.println(lineBuilder.toString(), level, tag, msg, tr);
    }
}
