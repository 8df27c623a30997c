package com.huawei.game.common.lock;

/**
 * 同步锁: lock waits until unlock or the context's timeout.
 *
 */
public interface ISyncLock {
    boolean lock(SyncLockContext context) throws InterruptedException;

    void unlock();
}
