/*
 * Builds the request that sets a conversation's disturb flag, under the operation name
 * "im.setConversationDisturbFlag". The constructor writes the conversation id and flag into a
 * nested body, plus the package and module names that the body inherits from RequestBody, while
 * the header goes into the field inherited from Request.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.setconversationdistrubflag;

import com.huawei.hms.support.api.open.im.fullsdkadapter.base.ReqHeader;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.Request;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.RequestBody;

public class SetConversationDistrubFlagReq extends Request{
    /**
     * Created with the object, so the constructor can fill it directly.
     */
    SetConversationDistrubFlagBody body_ = new SetConversationDistrubFlagBody();

    public static class SetConversationDistrubFlagBody extends RequestBody {
        public String covId_;

        /**
         * The flag is a free string rather than a boolean; this class checks no allowed values.
         */
        public String flag_;

        public String getCovId() {
            return this.covId_;
        }

        public String getFlag() {
            return this.flag_;
        }

        public void setCovId(String covId) {
            this.covId_ = covId;
        }

        public void setFlag(String flag) {
            this.flag_ = flag;
        }
    }

    /**
     * covId comes first and flag second; both are stored unchanged, and a null for either is kept
     * as null.
     */
    public SetConversationDistrubFlagReq(String covId, String flag, String packageName, String selfModuleName, String moduleName){
        header_ = new ReqHeader("im.setConversationDisturbFlag", true);
        body_.packageName_ = packageName;
        body_.selfModuleName_ = selfModuleName;
        body_.moduleName_ = moduleName;
        body_.covId_ = covId;
        body_.flag_ = flag;
    }
}
