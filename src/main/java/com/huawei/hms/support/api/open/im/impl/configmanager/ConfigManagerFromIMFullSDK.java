/*
 * Fetches the IM config from the native social layer, which answers asynchronously, and turns that
 * into a blocking call. getImConfig sends "im.getIMConfig" with a request body that carries the
 * package name and an empty module name. It then waits on a lock condition that the listener
 * signals. The listener writes either the returned data into a StringBuffer or an IMException into
 * an AtomicReference, and the caller returns the first or rethrows the second.
 */
package com.huawei.hms.support.api.open.im.impl.configmanager;

import android.content.Context;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.open.sns.SocialNativeManager;
import com.huawei.hms.support.api.open.im.entity.im.callback.Callback;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.RequestBody;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.TransactionId;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.BaseCallBackResponse;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.IMBaseListener;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.IMBaseListenerNativeCallBack;
import com.huawei.hms.support.api.open.im.impl.BridgeForIMFullSDK;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * ConfigManagerFromIMFullSDK.
 *
 */
public class ConfigManagerFromIMFullSDK extends BridgeForIMFullSDK implements ConfigManagerFromSDK {
    private static final String TAG = "ConfigManagerFromIMFull";

    private final String packageName;

    /**
     * constructor.
     *
     * @param appContext appContext
     */
    public ConfigManagerFromIMFullSDK(Context appContext) {
        packageName = appContext.getPackageName();
    }

    @Override
    public String getImConfig() throws IMException {
        // The lock, condition, buffer and error slot are local, so each call waits only for the
        // callback of its own request.
        Lock lock = new ReentrantLock();
        Condition condition = lock.newCondition();
        StringBuffer result = new StringBuffer();
        AtomicReference<IMException> ex = new AtomicReference<>(null);
        IMBaseListener callback = new IMBaseListener<BaseCallBackResponse>() {
            @Override
            public void onSuccess(BaseCallBackResponse baseCallBackResponse) {
                handleAsyncCallback(t -> result.append(baseCallBackResponse.getData()));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                handleAsyncCallback(t -> ex.set(new IMException(errorCode, errorMessage)));
            }

            // Records the outcome while holding the lock and signals in finally, so a waiting
            // caller wakes even if recording throws. The caller holds the lock until await
            // releases it, so the callback cannot signal between the caller's checks and its wait.
            private void handleAsyncCallback(Callback<Void> callback) {
                try {
                    lock.lock();
                    callback.onResult(null);
                } finally {
                    condition.signalAll();
                    lock.unlock();
                }
            }
        };

        SocialNativeManager manager = new SocialNativeManager();
        RequestBody requestBody = new RequestBody();
        requestBody.packageName_ = packageName;
        requestBody.moduleName_ = "";
        try {
            manager.huaweiSocialHandleMsgWithCallBack("im.getIMConfig", TransactionId.createTransactionId(),
                requestBody.genReqMsg(), new IMBaseListenerNativeCallBack(callback));
        } catch (IllegalAccessException e) {
            // An IllegalAccessException from the native call is reported as INVALID_PARAM, and no
            // wait happens.
            throw new IMException(ErrorCode.INVALID_PARAM.getCode(), e.getMessage());
        }

        try {
            lock.lock();
            // The callback may have run before this thread took the lock, so an error that arrived
            // first is rethrown without waiting.
            if (ex.get() != null) {
                throw ex.get();
            }
            // Waits up to 10 seconds unless the result already came. If no callback arrives in
            // time, this fails with OTHER_ERROR.
            if (result.length() == 0 && !condition.await(10, TimeUnit.SECONDS)) {
                throw new IMException(ErrorCode.OTHER_ERROR.getCode(), "no IM config within 10 seconds");
            }
            // Checked again after waking, because onError signals without adding anything to the
            // result.
            if (ex.get() != null) {
                throw ex.get();
            }
            return result.toString();
        } catch (InterruptedException e) {
            // An interrupt during the wait becomes an OTHER_ERROR IMException that carries the
            // interrupt message.
            throw new IMException(ErrorCode.OTHER_ERROR.getCode(), e.getMessage());
        } finally {
            lock.unlock();
        }
    }
}
