/*
 * Builds the request that marks a message as read, under the operation name "im.sendMessageRead".
 * The constructor writes the message and user ids into a nested body, together with the package
 * and module names that the body inherits from RequestBody, while the header goes into the field
 * inherited from Request.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.sendmessageread;

import com.huawei.hms.support.api.open.im.fullsdkadapter.base.ReqHeader;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.Request;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.RequestBody;

public class SendMessageReadReq extends Request{
    /**
     * Created with the object, before the constructor body runs, so the constructor can write into
     * it without a null check.
     */
    SendMessageReadBody body_ = new SendMessageReadBody();

    /**
     * Holds the message and user ids; its fields are public and also have getters and setters, so
     * either path reads or writes the same values.
     */
    public static class SendMessageReadBody extends RequestBody {
        public String msgId_;

        public String userId_;

        public String getMsgId() {
            return msgId_;
        }

        public String getUserId() {
            return userId_;
        }

        public void setMsgId(String msgId) {
            msgId_ = msgId;
        }

        public void setUserId(String userId) {
            userId_ = userId;
        }
    }

    /**
     * Parameters arrive as userId then msgId, matching neither the field order nor the setters, so
     * callers must keep that order.
     */
    public SendMessageReadReq(String userId, String msgId, String packageName, String selfModuleName, String moduleName){
        header_ = new ReqHeader("im.sendMessageRead", true);
        body_.packageName_ = packageName;
        body_.selfModuleName_ = selfModuleName;
        body_.moduleName_ = moduleName;
        body_.userId_ = userId;
        body_.msgId_ = msgId;
    }
}
