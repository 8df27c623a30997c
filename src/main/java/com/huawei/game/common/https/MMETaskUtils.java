/*
 * Blocks the calling thread until an hmf Task finishes or a timeout runs out, then returns the
 * task's result or throws its exception. await puts one latch-backed listener on the task for both
 * success and failure, runs it on the HTTPS pool's default executor, and waits on the latch.
 * getResult then reads the finished task.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 同步等待 Task 结果的工具类.
 *
 */
public class MMETaskUtils {
    /**
     * The exception is checked first, so a failed task throws rather than returning a result.
     */
    public static <TResult> TResult getResult(Task<TResult> task) throws Exception {
        if (task.getException() != null) {
            throw task.getException();
        } else {
            return task.getResult();
        }
    }

    public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit unit) throws Exception {
        // An already complete task skips the listener and is read at once.
        if (!task.isComplete()) {
            SyncListener listener = new SyncListener();
            SdkThreadPool httpsThreadPool = SdkThreadPool.HTTPS_THREAD_POOL;
            task.addOnSuccessListener(httpsThreadPool.defaultExecutor(), listener)
                    .addOnFailureListener(httpsThreadPool.defaultExecutor(), listener);
            // False means no callback fired within the timeout. Nothing here cancels the task.
            if (!listener.await(timeout, unit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }

        return getResult(task);
    }

    /**
     * Any one of the three callbacks counts the latch down from 1 to 0, which releases every
     * waiter. Later calls have no further effect.
     */
    public static class SyncListener<TResult>
            implements OnSuccessListener<TResult>, OnFailureListener, OnCanceledListener {
        public final CountDownLatch countDownLatch = new CountDownLatch(1);

        @Override
        public final void onSuccess(TResult result) {
            this.countDownLatch.countDown();
        }

        @Override
        public final void onFailure(Exception exception) {
            this.countDownLatch.countDown();
        }

        @Override
        public void onCanceled() {
            this.countDownLatch.countDown();
        }

        public void await() throws InterruptedException {
            this.countDownLatch.await();
        }

        public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
            return this.countDownLatch.await(timeout, unit);
        }
    }
}
