/*
 * Adapts a native string callback into calls on the wrapped IMBaseListener. An empty or null
 * message yields onSuccess(null). Otherwise the text is parsed as JSON into a
 * BaseCallBackResponse, and whether a header is present decides between onSuccess with the
 * response and onError with the header's code and reason.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.open.sns.SocialNativeBaseCallBack;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类 IMBaseListenerNativeCallBack
 */

public class IMBaseListenerNativeCallBack implements SocialNativeBaseCallBack {
    private static final String TAG = "IMBaseListener";

    /**
     * Set once in the constructor and used without a check on every callback, so it must not be
     * null.
     */
    private final IMBaseListener<BaseCallBackResponse> baseListener;

    public IMBaseListenerNativeCallBack(IMBaseListener<BaseCallBackResponse> baseListener) {
        this.baseListener = baseListener;
    }

    @Override
    public void callback(String callBackMsg) {
        HMSLog.d(TAG, "IMBaseListenerNativeCallBack:callBack native begin. callBackMsg test = " + callBackMsg);
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the JSON parser.
        if (TextUtils.isEmpty(callBackMsg)) {
            baseListener.onSuccess(null);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(callBackMsg);
                BaseCallBackResponse message = new BaseCallBackResponse();
                message.caseFromJson(jsonObject);
                BaseCallBackResponse.Header header = message.getHeader();

                // a header is only present when the native side reports an error
                if (header == null) {
                    // The raw text is kept only for successful responses, where getData hands it
                    // back to the listener.
                    message.setResponseJsonValue(callBackMsg);
                    baseListener.onSuccess(message);
                } else {
                    baseListener.onError(message.getErrorCode(), message.getErrorReason());
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; neither listener method runs, so the caller gets
                // no result for this message.
                Log.e(TAG, "IMBaseListenerNativeCallBack error. ");
            }
        }
    }
}
