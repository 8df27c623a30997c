/*
 * Sends IM requests through a SocialNativeManager and turns the reply string into a result or an
 * IMException. Each request is serialized with genReqMsg and passed with its API name to the
 * native handler; the callback variants also pass a transaction id and an adapter around the
 * caller's listener. The reply JSON is loaded into the caller's Response. A nonzero error code
 * there becomes an IMException with that code and reason, and otherwise the Response's data string
 * is returned. The field-picking overload runs the plain request first and then reads one
 * top-level field from that data.
 */
package com.huawei.hms.support.api.open.im.impl;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.open.sns.SocialNativeManager;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.Request;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.Response;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.TransactionId;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.BaseCallBackResponse;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.IMBaseListener;
import com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback.IMBaseListenerNativeCallBack;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeForIMFullSDK {
    private static final String TAG = BridgeForIMFullSDK.class.getName();
    /**
     * One handler per bridge instance, and every request method of this object goes through it.
     */
    private final SocialNativeManager nativeMethods = new SocialNativeManager();

    protected String doRequest(Request request, Response response) throws IMException {
        String reqMsg;
        try {
            reqMsg = request.genReqMsg();
            HMSLog.d(TAG, "reqMsg = " + reqMsg);
            // The reply is a JSON string, and it is only parsed when the caller passed a Response.
            String resMsg = nativeMethods.huaweiSocialHandleMsg(request.getApiName(), reqMsg);
            HMSLog.d(TAG, "resMsg = " + resMsg);
            // With no Response to fill, or an empty reply, null is returned at once, so the
            // reply's error code is not inspected in these cases.
            if (response == null || TextUtils.isEmpty(resMsg)) {
                return null;
            }
            try {
                response.caseFromJson(new JSONObject(resMsg));
                int errorCode = response.getErrorCode();
                // Zero means success; any other code throws an IMException with that code and the
                // reply's reason, and no data is returned.
                if (errorCode != 0) {
                    throw new IMException(errorCode, response.getErrorReason());
                }
                return response.getData();
            } catch (JSONException e) {
                throw new IMException(ErrorCode.JSON_RUNTIME_ERROR.getCode(), ErrorCode.JSON_RUNTIME_ERROR.getMessage());
            }
        } catch (IllegalAccessException e) {
            throw new IMException(ErrorCode.INVALID_PARAM.getCode(), ErrorCode.INVALID_PARAM.getMessage());
        }
    }

    /**
     * A null or empty fieldName returns the whole data string. Otherwise one top-level field is
     * returned as a string; for example, data {"id":5} with fieldName "id" gives "5". A missing
     * field, also in an empty reply, becomes JSON_RUNTIME_ERROR.
     */
    protected String doRequest(Request request, Response response, String fieldName) throws IMException {
        String resultJson = doRequest(request, response);
        if (fieldName == null || fieldName.isEmpty()) {
            return resultJson;
        }
        try {
            return new JSONObject(resultJson == null ? "{}" : resultJson).get(fieldName).toString();
        } catch (JSONException e) {
            throw new IMException(ErrorCode.JSON_RUNTIME_ERROR.getCode(), ErrorCode.JSON_RUNTIME_ERROR.getMessage());
        }
    }

    protected String doRequestWithCallback(Request request, Response response, IMBaseListener<BaseCallBackResponse> listener) throws IMException {
        // A new transaction id is generated for each call made through this overload.
        return doRequestWithCallback(request, response, listener, TransactionId.createTransactionId());
    }

    protected String doRequestWithCallback(Request request, Response response, IMBaseListener<BaseCallBackResponse> listener, String transactionId) throws IMException {
        // The native handler receives this adapter, not the caller's listener directly.
        IMBaseListenerNativeCallBack callBackConvertor = new IMBaseListenerNativeCallBack(listener);
        String reqMsg;
        try {
            reqMsg = request.genReqMsg();
            HMSLog.d(TAG, "reqMsg = " + reqMsg);
            // A null transaction id is rejected as INVALID_PARAM, but only after the request
            // message has been generated and logged.
            if (transactionId == null) {
                throw new IMException(ErrorCode.INVALID_PARAM.getCode(), ErrorCode.INVALID_PARAM.getMessage());
            }
            String resMsg = this.nativeMethods.huaweiSocialHandleMsgWithCallBack(request.getApiName(), transactionId, reqMsg, callBackConvertor);
            HMSLog.d(TAG, "resMsg = " + resMsg);
            // From here the reply handling matches doRequest: null for no Response or an empty
            // reply, IMException for a nonzero code, otherwise the data string.
            if (response == null || TextUtils.isEmpty(resMsg)) {
                return null;
            }
            try {
                response.caseFromJson(new JSONObject(resMsg));
                int errorCode = response.getErrorCode();
                if (errorCode != 0) {
                    throw new IMException(errorCode, response.getErrorReason());
                }
                return response.getData();
            } catch (JSONException e) {
                throw new IMException(ErrorCode.JSON_RUNTIME_ERROR.getCode(), ErrorCode.JSON_RUNTIME_ERROR.getMessage());
            }
        } catch (IllegalAccessException e) {
            throw new IMException(ErrorCode.INVALID_PARAM.getCode(), ErrorCode.INVALID_PARAM.getMessage());
        }
    }
}
