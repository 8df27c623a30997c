package com.huawei.appgallery.log.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.log.LogNode;
import com.huawei.appgallery.log.LogParam;
import com.huawei.appgallery.log.nodes.LogcatNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * A singleton class used to manage the entire process log system.
 */
public class LogImpl {

    /**
     * Created eagerly, so logging works before init; until then the constructor's logcat node is
     * the only output.
     */
    public static final LogImpl INSTANCE = new LogImpl();

    public static LogImpl getInstance() {
        return INSTANCE;
    }

    public static final String TAG = LogImpl.class.getSimpleName();

    public final List<LogNode> mLogNodes = new ArrayList<>();

    public final Object mLogNodesLock = new Object();

    public boolean mIsInitialized = false;

    public LogParam mLogParam;

    public LogImpl() {
        // Before init, logs go to logcat only. Init replaces this list with the param's nodes, so
        // logcat output stops unless the param lists a LogcatNode.
        mLogNodes.add(new LogcatNode());
    }

    /**
     * Returns "versionCode : versionName", e.g. "12 : 1.2". It returns an empty string on any
     * failure so the header can still be built.
     */
    public static String getPackageVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            Log.e(TAG, "Failed to get instance of PackageManager.");
            return "";
        }
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            if (pi != null) {
                return pi.versionCode + " : " + (pi.versionName == null ? "" : pi.versionName);
            }
            Log.e(TAG, "Failed to read Package-Info(versionName and versionCode).");
            return "";
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "An error occurred while read Package-Info(versionName and versionCode).", ex);
            return "";
        }
    }

    /**
     * Returns "pid : processName" for the calling process, e.g. "1234 : app". It returns an empty
     * string when no entry matches.
     */
    public static String getProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            Log.e(TAG, "Failed to get instance of ActivityManager.");
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> appProcInfoList = am.getRunningAppProcesses();
        if (appProcInfoList != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo appProcInfo : appProcInfoList) {
                if (appProcInfo.pid == pid && !TextUtils.isEmpty(appProcInfo.processName)) {
                    // Returns <PID> : <PROCESS-NAME>
                    return pid + " : " + appProcInfo.processName;
                }
            }
        }
        Log.e(TAG, "Failed to get the current process name.");
        return "";
    }

    private void logHead(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String head = System.lineSeparator()
                + "==================================================" + System.lineSeparator()
                + "== Package: " + context.getPackageName() + System.lineSeparator()
                + "== Version: " + getPackageVersion(context) + System.lineSeparator()
                + "== Process: " + getProcess(context) + System.lineSeparator()
                + "== Time: " + sdf.format(System.currentTimeMillis()) + System.lineSeparator()
                + "==================================================" + System.lineSeparator();
        // The banner goes in as both head and body because file nodes write head and logcat writes
        // body.
        println(head, Log.INFO, "", head, null);
    }

    /**
     * Initialize {@code LogImpl}. This is a method that forwards all
     * initialization parameters to log-nodes from {@link LogParam}.
     *
     * @param context Context.
     * @param param   The log-parameter information for log-nodes.
     */
    public void init(Context context, LogParam param) {
        if (context == null || param == null) {
            throw new NullPointerException("context or param must not be null.");
        }
        // Later calls are ignored, even when they pass a different param.
        if (mIsInitialized) {
            return;
        }
        this.mLogParam = param;
        // Nodes are swapped and initialized under the same lock as println, so no line reaches a
        // half-filled list or an uninitialized node.
        synchronized (mLogNodesLock) {
            mLogNodes.clear();
            mLogNodes.addAll(param.getLogNodeList());
            for (LogNode logNode : mLogNodes) {
                logNode.init(context, param);
            }
        }
        mIsInitialized = true;
        // Runs after the nodes are initialized, so the banner is the first line the new nodes
        // receive.
        logHead(context);
    }

    public boolean isBuildLogLine() {
        return mLogParam != null && mLogParam.isBuildLogLine();
    }

    /**
     * A method that is used to verify log-printing permission.
     *
     * @param level {@link Log}
     * @return true if it allows to print log.
     */
    public boolean isLoggable(int level) {
        // Without a param, INFO and above pass. For example, DEBUG (3) is dropped and WARN (5) is
        // printed.
        return (mLogParam != null) ? (level >= mLogParam.getLevel()) : (level >= Log.INFO);
    }

    /**
     * A method that is used to verify the tracing switch of the method stack.
     *
     * @return true if the tracing stack function is enabled.
     */
    public boolean isTraceStack() {
        return mLogParam != null && mLogParam.isTraceStack();
    }

    /**
     * <p>
     * A method that forwards a log to all log-nodes {@link LogNode#println(String, int, String, String, Throwable)}.
     *
     * @param head      The header information of the log.
     * @param level     {@link Log}
     * @param tag       Tag for log-lines.
     * @param body      The body information of the log.
     * @param throwable If the log is an exception type, it will carry this information.
     */
    public void println(String head, int level, String tag, String body, Throwable throwable) {
        // Every node runs on the caller's thread while the lock is held. Wrapping a node in
        // ThreadLogNode moves its work off this thread.
        synchronized (mLogNodesLock) {
            for (LogNode node : mLogNodes) {
                node.println(head, level, tag, body, throwable);
            }
        }
    }
}
