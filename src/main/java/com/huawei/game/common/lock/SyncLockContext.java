/*
 * Holds how long a lock call waits; the unit defaults to seconds and the timeout to 0.
 */
package com.huawei.game.common.lock;

import java.util.concurrent.TimeUnit;

/**
 * 同步锁等待参数.
 *
 */
public class SyncLockContext {
    /**
     * With the default 0, CountDownLatchLock.lock returns false at once, since its new latch is
     * still closed.
     */
    private long timeout;

    private TimeUnit timeUnit = TimeUnit.SECONDS;

    public static SyncLockContext newInstance() {
        return new SyncLockContext();
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
