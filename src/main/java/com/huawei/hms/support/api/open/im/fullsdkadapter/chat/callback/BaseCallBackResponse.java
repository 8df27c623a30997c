package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback;

import com.huawei.hms.support.api.open.im.fullsdkadapter.base.Response;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * BaseCallBackResponse
 */
public class BaseCallBackResponse extends Response {
    // Response in JSON format
    private String responseJsonValue_;

    // error code and error reason, filled by caseFromJson
    private Header header_;

    /**
     * 获取响应数据
     * @return JSON字符串
     */
    @Override
    public String getData() {
        // Null unless setResponseJsonValue was called. IMBaseListenerNativeCallBack calls it only
        // on the success path.
        return responseJsonValue_;
    }

    /**
     * 获取错误码
     * @return 错误码
     */
    @Override
    public int getErrorCode() {
        // Reads the header that caseFromJson filled. Only call this after getHeader() returned
        // non-null, as IMBaseListenerNativeCallBack does before reporting an error.
        return header_.error_code_;
    }

    /**
     * 获取错误原因
     * @return 错误信息
     */
    @Override
    public String getErrorReason() {
        return header_.error_reason_;
    }

    /**
     * Keeps the original callback text, so getData() returns exactly what native sent.
     */
    public void setResponseJsonValue(String json) {
        responseJsonValue_ = json;
    }

    public Header getHeader() {
        return header_;
    }

    /**
     * class Header
     * 协议头
     */
    public static class Header extends JsonBean {
        int error_code_;

        String error_reason_;

        /**
         * 获取错误码
         * @return 错误码
         */
        public int getErrorCode() {
            return error_code_;
        }

        /**
         * 获取错误原因
         * @return error_reason_
         */
        public String getErrorMsg() {
            return error_reason_;
        }
    }
}
