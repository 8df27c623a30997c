/*
 * Adapts the IM callback interface, which delivers a BaseCallBackResponse, to a caller's typed
 * Listener. Errors pass through unchanged. On success the response data is converted into the
 * class given at construction, unless that class accepts IMVoid, in which case the listener
 * receives null and the data is never read.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.common;

import com.huawei.hms.support.api.open.im.entity.im.callback.Listener;
import com.huawei.hms.support.api.open.im.entity.im.common.IMVoid;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.BaseCallBackResponse;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.IMBaseListener;
import com.huawei.hms.support.api.open.im.impl.Converter;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class IMBaseListenerDefaultImpl<T extends JsonBean> implements IMBaseListener<BaseCallBackResponse> {

    private final Class<T> clazz;
    
    private final Listener<T> listener;
    
    public IMBaseListenerDefaultImpl(Class<T> clazz, Listener<T> listener) {
        this.clazz = clazz;
        this.listener = listener;
    }
    
    @Override
    public void onError(int errorCode, String errorMessage) {
       listener.onError(errorCode, errorMessage);
    }

    @Override
    public void onSuccess(BaseCallBackResponse response) {
        // isAssignableFrom holds when clazz is IMVoid or any superclass or interface of it, so a
        // broader class given here also takes this branch and yields null.
        if (clazz.isAssignableFrom(IMVoid.class)) {
            listener.onSuccess(null);
            return;
        }
        // Converter turns the response's data string into an instance of clazz before handing it
        // to the listener.
        listener.onSuccess(Converter.convertStrToJsonBean(response.getData(), clazz));
    }

}
