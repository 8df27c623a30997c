package com.huawei.appgallery.log.impl;

import android.util.Log;

import com.huawei.appgallery.log.LogLevel;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * <p>
 * On the basis of the format settings: <code>[SystemTime,LogLevel,Module,Tag,PID:TID,Info]</code> ; the current class
 * is responsible for generating the log header, log body, and related log attribute information.
 */
public class LogLineBuilder {
    /**
     * @see android.util.Log
     */
    public final int level;
    /**
     * Customized logger module name, used to distinguish the source of the module where the log is located.
     */
    public final String module;
    /**
     * Tag for log-lines.
     */
    public String tag = "";
    /**
     * Log information, which may include log messages and exception messages.
     */
    public final StringBuilder buffer = new StringBuilder();
    /**
     * The index value of the stack to the method.
     */
    public final int methodOffset;
    /**
     * Time returned by recent calls to {@link System#currentTimeMillis()}.
     *
     * @see LogLineBuilder#LogLineBuilder(int, String, int, String) #build()
     * @see LogLineBuilder#head(StringBuilder)
     */
    public long time = 0;
    /**
     * The thread-id of the log in the current process.
     *
     * @see LogLineBuilder#LogLineBuilder(int, String, int, String) #build()
     * @see LogLineBuilder#head(StringBuilder)
     */
    public long threadId = 0;
    /**
     * The process-id of the log in the system.
     *
     * @see LogLineBuilder#LogLineBuilder(int, String, int, String) #build()
     * @see LogLineBuilder#head(StringBuilder)
     */
    public int pid;
    /**
     * The source filename of the method.
     *
     * @see LogLineBuilder#LogLineBuilder(int, String, int, String) #build()
     * @see LogLineBuilder#head(StringBuilder)
     */
    public String filename;
    /**
     * The line-number of the method.
     *
     * @see LogLineBuilder#LogLineBuilder(int, String, int, String) #build()
     * @see LogLineBuilder#head(StringBuilder)
     */
    public int linenum;

    /**
     * Time, thread, pid and caller location are captured here, not when the text is built. A null
     * tag becomes "".
     */
    public LogLineBuilder(int methodOffset, String module, int level, String tag) {
        this.methodOffset = methodOffset;
        this.module = module;
        this.level = level;
        if (tag != null) {
            this.tag = tag;
        }
        this.build();
    }

    /**
     * The leading space is what separates head from body in toString, e.g. "[...] message".
     */
    private void body(StringBuilder sb) {
        sb.append(' ').append(buffer);
    }

    /**
     * methodOffset indexes Thread.getStackTrace(), counted from the top, and must skip the logging
     * frames to reach the caller. If the stack is shorter, filename stays null and linenum 0,
     * printed as "null:0".
     */
    private void build() {
        time = System.currentTimeMillis();
        Thread thread = Thread.currentThread();
        threadId = thread.getId();
        pid = android.os.Process.myPid();
        StackTraceElement[] stackTrace = thread.getStackTrace();
        if (stackTrace.length > methodOffset) {
            StackTraceElement stackTraceElement = stackTrace[methodOffset];
            filename = stackTraceElement.getFileName();
            linenum = stackTraceElement.getLineNumber();
        }
    }

    private void head(StringBuilder sb) {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        sb.append('[').append(sdf.format(time));
        String levelStr = LogLevel.priorityToString(level);
        sb.append(' ').append(levelStr);
        sb.append('/').append(module);
        sb.append('/').append(tag);
        sb.append(' ').append(pid);
        sb.append(':').append(threadId);
        sb.append(' ').append(filename);
        sb.append(':').append(linenum);
        sb.append(']');
    }

    /**
     * Get the log body data : <code>Info</code>.
     *
     * @return Not <code>Null</code>.
     */
    public String body() {
        StringBuilder sb = new StringBuilder();
        this.body(sb);
        return sb.toString();
    }

    /**
     * Get the log header data: <code>[SystemTime,LogLevel,Module,Tag,PID:TID,Info]</code>.
     *
     * @return Not <code>Null</code>.
     */
    public String head() {
        StringBuilder sb = new StringBuilder();
        this.head(sb);
        return sb.toString();
    }

    /**
     * @param log Log information, which may include log messages and exception messages.
     * @param <T> Log Type.
     * @return The instance of the current object.
     */
    public <T> LogLineBuilder append(T log) {
        // A null argument is appended as the text "null".
        buffer.append(log);
        return this;
    }

    /**
     * Append method stack information. {@link Log#getStackTraceString(Throwable)}
     *
     * @param tr An exception to log
     */
    public void append(Throwable tr) {
        // This overload is picked when the argument's static type is Throwable. The same object
        // passed as Object goes to append(T) and prints only its toString. A null throwable adds
        // nothing.
        if (tr != null) {
            this.append(System.lineSeparator()).append(Log.getStackTraceString(tr));
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        this.head(sb);
        this.body(sb);
        return sb.toString();
    }
}
