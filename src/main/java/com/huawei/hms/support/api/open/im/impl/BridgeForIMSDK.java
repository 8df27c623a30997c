/*
 * Bridges hmf Task results to IM and SNS callers, either asynchronously through a Listener or
 * synchronously by blocking on the Task. The callback methods attach success and failure
 * listeners. On success, the returned message entity is converted to its API string and then to
 * the requested JsonBean type, or null is passed for IMVoid listeners. On failure, a
 * ResolvableApiException goes to onUpdate as an upgrade-flagged IMException, and other exceptions
 * go to onError. The blocking methods wait up to 10 seconds, return the entity's API string, and
 * turn failures into IMException or SNSException using the same ApiException mapping.
 */
package com.huawei.hms.support.api.open.im.impl;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.ResolvableApiException;
import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.entity.im.callback.Listener;
import com.huawei.hms.support.api.open.im.entity.im.common.IMVoid;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.exception.SNSException;
import com.huawei.hms.support.log.HMSLog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BridgeForIMSDK {
    private static final String TAG = BridgeForIMSDK.class.getName();

    /**
     * The task's result is ignored, and IMVoid listeners always receive null on success.
     */
    private static <E extends IMessageEntity> void dispatchSuccess(String api, Listener<IMVoid> listener, E ret) {
        HMSLog.i(TAG, api + "onSuccess.");
        listener.onSuccess(null);
    }

    private static <T extends JsonBean, E extends IMessageEntity> void dispatchSuccess(String api, Listener<T> listener, Class<T> tClass, E ret) {
        HMSLog.i(TAG, api + "onSuccess.");
        // Entity to API string to bean, both through Converter; any conversion failure is logged
        // there and yields a null bean, so onSuccess may be passed null.
        listener.onSuccess(Converter.convertStrToJsonBean(Converter.convertMessageEntityToApiStr(ret), tClass));
    }

    private static <T extends JsonBean> void dispatchError(String api, Listener<T> listener, Exception e) {
        // ResolvableApiException is an ApiException, so it must be tested first, or upgrades would
        // be reported as plain errors. Any other failure is reported as OTHER_ERROR.
        if (e instanceof ResolvableApiException) {
            ResolvableApiException ex = (ResolvableApiException) e;
            HMSLog.i(TAG, api + "onUpdate.");
            // The wrapper keeps the original status code and message, and it carries the
            // ResolvableApiException so the caller can reach it through the IMException.
            IMException imException = new IMException(ex.getStatusCode(), ex.getMessage());
            imException.setNeedUpgrade(true);
            imException.setResolvableApiException(ex);
            listener.onUpdate(imException);
        } else if (e instanceof ApiException) {
            HMSLog.i(TAG, api + "onError.");
            ApiException apiException = (ApiException) e;
            // The ApiException's status code and message go straight to onError.
            listener.onError(apiException.getStatusCode(), apiException.getMessage());
        } else {
            // The message is passed as is and can be null for exceptions built without one.
            listener.onError(ErrorCode.OTHER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * Same mapping as dispatchError, for IMVoid listeners. Any other failure is reported as
     * OTHER_ERROR.
     */
    private static void dispatchFailure(String api, Listener<IMVoid> listener, Exception e) {
        if (e instanceof ResolvableApiException) {
            ResolvableApiException ex = (ResolvableApiException) e;
            HMSLog.i(TAG, api + "onUpdate.");
            IMException imException = new IMException(ex.getStatusCode(), ex.getMessage());
            imException.setNeedUpgrade(true);
            imException.setResolvableApiException(ex);
            // Upgrade cases go only to onUpdate; onError is not called for them.
            listener.onUpdate(imException);
        } else if (e instanceof ApiException) {
            HMSLog.i(TAG, api + "onError.");
            ApiException apiException = (ApiException) e;
            listener.onError(apiException.getStatusCode(), apiException.getMessage());
        } else {
            listener.onError(ErrorCode.OTHER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * If the cause is neither kind of ApiException, this returns normally and the caller throws a
     * plain exception.
     */
    private void checkIMException(ExecutionException e) throws IMException {
        // Only the cause is inspected, because Tasks.await wraps the task's own failure in the
        // ExecutionException.
        if (e.getCause() instanceof ResolvableApiException) {
            ResolvableApiException ex = (ResolvableApiException) e.getCause();
            IMException imException = new IMException(ex.getStatusCode(), ex.getMessage());
            imException.setNeedUpgrade(true);
            imException.setResolvableApiException(ex);
            throw imException;
        } else if (e.getCause() instanceof ApiException) {
            ApiException apiException = (ApiException) e.getCause();
            throw new IMException(apiException.getStatusCode(), apiException.getMessage());
        }
    }

    /**
     * Mirrors checkIMException but builds SNSException; a cause of any other type returns
     * normally, and executeSnsTaskNew then throws a plain SNSException.
     */
    private void checkSNSException(ExecutionException e) throws SNSException {
        if (e.getCause() instanceof ResolvableApiException) {
            ResolvableApiException ex = (ResolvableApiException) e.getCause();
            SNSException snsException = new SNSException(ex.getStatusCode(), ex.getMessage());
            snsException.setNeedUpgrade(true);
            snsException.setResolvableApiException(ex);
            throw snsException;
        } else if (e.getCause() instanceof ApiException) {
            ApiException apiException = (ApiException) e.getCause();
            throw new SNSException(apiException.getStatusCode(), apiException.getMessage());
        }
    }

    public <T extends IMessageEntity> void executeImTaskWithCallbackNew(final String api, Task<T> task, final Listener<IMVoid> listener) {
        // Only listeners are registered here. The method returns at once, and the Listener is
        // called when the task completes.
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override  // com.huawei.hmf.tasks.OnSuccessListener
            public void onSuccess(T t) {
                BridgeForIMSDK.dispatchSuccess(api, listener, t);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override // com.huawei.hmf.tasks.OnFailureListener
            public final void onFailure(Exception exc) {
                // Failures use dispatchFailure, the IMVoid counterpart of dispatchError.
                BridgeForIMSDK.dispatchFailure(api, listener, exc);
            }
        });
    }

    public <T extends IMessageEntity, E extends JsonBean> void executeImTaskWithCallbackNew(final String api, Task<T> task, final Listener<E> listener, final Class<E> clazz) {
        task.addOnSuccessListener(new OnSuccessListener<T>() {
            @Override // com.huawei.hmf.tasks.OnSuccessListener
            public void onSuccess(T t) {
                // clazz must have a no-argument constructor that convertStrToJsonBean can call;
                // otherwise onSuccess receives null.
                BridgeForIMSDK.dispatchSuccess(api, listener, clazz, t);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override // com.huawei.hmf.tasks.OnFailureListener
            public final void onFailure(Exception exc) {
                BridgeForIMSDK.dispatchError(api, listener, exc);
            }
        });
    }

    public <T extends IMessageEntity> String executeImTaskNew(String api, Task<T> task) throws IMException {
        try {
            // Blocks the calling thread for up to 10 seconds; a task that takes longer leads to
            // the TimeoutException branch.
            T t = Tasks.await(task, 10, TimeUnit.SECONDS);
            // A null result gives an empty string rather than null.
            return Converter.convertMessageEntityToApiStr(t);
        } catch (ExecutionException e) {
            // Throws the mapped IMException when the cause is an ApiException; otherwise control
            // falls through to the no-argument IMException below.
            checkIMException(e);
            throw new IMException();
        } catch (InterruptedException e) {
            // Interrupts and timeouts are logged with the API name and then surface as the same
            // no-argument IMException, so callers cannot tell them apart by exception type.
            HMSLog.e(TAG, api + " InterruptedException " + e.getMessage());
            throw new IMException();
        } catch (TimeoutException e) {
            HMSLog.e(TAG, api + " TimeoutException " + e.getMessage());
            throw new IMException();
        }
    }

    public <T extends IMessageEntity> String executeSnsTaskNew(String api, Task<T> task) throws SNSException {
        try {
            // Same flow as executeImTaskNew, with SNSException in place of IMException.
            T t = Tasks.await(task, 10, TimeUnit.SECONDS);
            return Converter.convertMessageEntityToApiStr(t);
        } catch (ExecutionException e) {
            checkSNSException(e);
            throw new SNSException();
        } catch (InterruptedException e) {
            HMSLog.e(TAG, api + " InterruptedException " + e.getMessage());
            throw new SNSException();
        } catch (TimeoutException e) {
            HMSLog.e(TAG, api + " TimeoutException " + e.getMessage());
            throw new SNSException();
        }
    }
}
