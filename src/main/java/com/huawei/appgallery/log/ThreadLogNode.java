/*
 * Wraps another log node so that its init and println calls run on one background thread while the
 * caller returns at once. The single-thread executor runs tasks one at a time in the order they
 * were submitted.
 */
package com.huawei.appgallery.log;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadLogNode implements LogNode {

    public final LogNode mLogNode;

    /**
     * Because only one worker thread exists, an init submitted before a println finishes before
     * that println reaches the wrapped node.
     */
    public final Executor mExecutor = Executors.newSingleThreadExecutor();

    public ThreadLogNode(LogNode logNode) {
        this.mLogNode = logNode;
    }

    @Override
    public void init(Context context, LogParam param) {
        mExecutor.execute(() -> doInit(context, param));
    }

    @Override
    public void println(String head, int level, String tag, String body, Throwable throwable) {
        mExecutor.execute(() -> doPrintln(head, level, tag, body, throwable));
    }

    private void doInit(Context context, LogParam param) {
        mLogNode.init(context, param);
    }

    private void doPrintln(String head, int level, String tag, String body, Throwable throwable) {
        mLogNode.println(head, level, tag, body, throwable);
    }
}
