/*
 * Forwards each native conversation callback string unchanged to an optional
 * IMConversationCallBack. The listener is fixed at construction, and its interface is declared
 * here as a nested type.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback;

import com.huawei.hms.open.sns.SocialNativeBaseCallBack;

/**
 * 类 IMConversationNativeCallBack
 */

public class IMConversationNativeCallBack implements SocialNativeBaseCallBack {
    private static final String TAG = "IMConversationCallBack";

    private final IMConversationCallBack listener;

    public IMConversationNativeCallBack(IMConversationCallBack listener) {
        this.listener = listener;
    }

    @Override
    public void callback(String callBackMsg) {
        // With a null listener the message is dropped silently rather than throwing.
        if (listener != null) {
            listener.onReceive(callBackMsg);
        }
    }


    /**
     * 接口 IMConversationCallBack
     */
    public interface IMConversationCallBack {
        /**
         * 收到会话回调
         *
         * @param result 字符串
         */
        void onReceive(String result);
    }
}
