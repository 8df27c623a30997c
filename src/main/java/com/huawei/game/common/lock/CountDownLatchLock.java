/*
 * One shared ISyncLock: lock installs a new single-count latch and waits on it, and unlock counts
 * down whichever latch is current at that moment.
 */
package com.huawei.game.common.lock;

import java.util.concurrent.CountDownLatch;

/**
 * 闭锁实现: each lock waits on a fresh latch that the next unlock opens.
 *
 */
public class CountDownLatchLock implements ISyncLock {
    private static final CountDownLatchLock INSTANCE = new CountDownLatchLock();

    private volatile CountDownLatch latch = new CountDownLatch(1);

    public static ISyncLock getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean lock(SyncLockContext context) throws InterruptedException {
        CountDownLatch current = new CountDownLatch(1);
        latch = current;
        // Returns true when unlock opened this latch and false if the timeout passed first; an
        // interrupt while waiting throws InterruptedException.
        return current.await(context.getTimeout(), context.getTimeUnit());
    }

    @Override
    public void unlock() {
        latch.countDown();
    }
}
