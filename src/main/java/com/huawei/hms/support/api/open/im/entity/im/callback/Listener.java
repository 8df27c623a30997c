package com.huawei.hms.support.api.open.im.entity.im.callback;

import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * Listener
 *
 * @hide.
 */
public interface Listener<T extends JsonBean> {
    /**
     * on success override
     *
     * @param targetObject set object
     */
    void onSuccess(T targetObject);

    /**
     * on error override
     *
     * @param errorCode error code
     * @param errorReason error reason
     */
    void onError(int errorCode, String errorReason);

    /**
     * on imException override
     *
     * Default implementation of Listener#onUpdate, which does nothing.
     * Empty body: an onUpdate routed here drops the IMException without effect.
     *
     * @param imException exception
     */
    default void onUpdate(IMException imException) {
    }

}
