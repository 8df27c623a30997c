/*
 * Runs a proxied call under one of three policies read from its annotations. A Sync call runs
 * while holding this object's lock, and the caller then blocks on the shared CountDownLatchLock
 * until a callback releases it or the annotation's timeout passes. A callback-annotated call runs
 * and then unlocks that shared latch, which wakes the waiting caller; calls with neither
 * annotation simply run.
 */
package com.huawei.game.common.lock;

import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.exception.GmmeException;
import com.huawei.game.common.lock.annotation.Sync;
import com.huawei.game.common.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 同步代理：对带同步注解的方法加锁执行并等待回调，回调方法执行后解锁
 * 
 *
 */
public class SimpleSync
{
    /**
     * TAG
     */
    public static final String TAG = SimpleSync.class.getName();

    /**
     * Admits one Sync call per instance at a time, and is held across both the call and the wait
     * for its callback.
     */
    public final Lock lock = new ReentrantLock();

    /**
     * sync
     * 
     * @param proxyContext 动态代理上下文
     * @return Object 方法执行的结果
     * @throws GmmeException sdk请求处理异常
     * @throws IllegalAccessException 不合法的访问权限
     * @throws InterruptedException 线程被中断
     * @throws InvocationTargetException 调用目标异常
     * @throws TimeoutException 访问接口超时
     */
    public Object sync(IDynamicProxyContext proxyContext)
        throws GmmeException, IllegalAccessException, InterruptedException, InvocationTargetException, TimeoutException
    {
        Object result = null;

        Sync syncAnnotation = proxyContext.getSyncAnnotation();

        // 1. 如果方法需要同步
        if (null != syncAnnotation)
        {
            // 如果需要进行同步，2个步骤
            String methodName = proxyContext.method().getName();
            LogUtil.i(TAG, methodName + " invoke proxy");

            // Waits up to waitLockTime seconds for the previous synced call; on timeout the target
            // method is never invoked.
            if (!lock.tryLock(syncAnnotation.waitLockTime(), TimeUnit.SECONDS))
            {
                LogUtil.e(TAG, methodName + " sync failed, wait syncConvert method lock timeout");
                throw new GmmeException(CommonErrorCode.GET_CONVERT_SYNC_LOCK_FAILED.getMsg(),
                    CommonErrorCode.GET_CONVERT_SYNC_LOCK_FAILED.getCode());
            }

            boolean lockResult;
            try
            {
                // 同步对象，统一控制
                ISyncLock syncLock = CountDownLatchLock.getInstance();

                // 设置等待时间
                SyncLockContext syncLockContext = SyncLockContext.newInstance();
                // These bound how long the latch wait below blocks for the callback.
                syncLockContext.setTimeout(syncAnnotation.timeout());
                syncLockContext.setTimeUnit(syncAnnotation.timeUnit());

                // 1.正常执行method
                result = proxyContext.process();

                // 2.等待接口返回
                lockResult = syncLock.lock(syncLockContext);
            }
            catch (Exception e)
            {
                LogUtil.e(TAG, methodName + " process failed, exception is " + e.getMessage());
                // Any exception from the call or the wait becomes this single error code; only the
                // original message is logged.
                throw new GmmeException(CommonErrorCode.CONVERT_SYNC_METHOD_EXCUTE_FAILED.getMsg(),
                    CommonErrorCode.CONVERT_SYNC_METHOD_EXCUTE_FAILED.getCode());
            }
            finally
            {
                LogUtil.i(TAG, methodName + " finish, unlock sync method");
                // Runs on success and failure alike, so a failed call never leaves the lock held
                // for the next caller.
                lock.unlock();
            }

            // A false return from the latch wait ends in TimeoutException, and the value from
            // process is not returned.
            if (!lockResult)
            {
                LogUtil.e(TAG, methodName + " sync failed, wait callback timeout");
                throw new TimeoutException();
            }

            // 2 如果方法为callback方法，即SDK的回调
        }
        else if (null != proxyContext.getCallbackAnnotation())
        {
            String methodName = proxyContext.method().getName();
            // CHECKSTYLE:OFF
            LogUtil.i(TAG, methodName + " callback proxy");
            // CHECKSTYLE:ON
            ISyncLock syncLock = CountDownLatchLock.getInstance();
            // 正常执行callback
            result = proxyContext.process();
            // unlock
            syncLock.unlock();
        }
        else
        {
            result = proxyContext.process();
        }

        return result;
    }
}
