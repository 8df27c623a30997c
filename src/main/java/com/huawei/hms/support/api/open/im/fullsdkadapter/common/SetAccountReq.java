/*
 * Builds the set-account request under the operation name "setAccount", copying the account's
 * fields into an AccountReqBody. A null account is allowed and yields a body that carries only the
 * package name.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.common;

import com.huawei.hms.support.api.open.im.entity.sns.Account;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.ReqHeader;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class SetAccountReq extends JsonBean {
    AccountReqBody body_;
    /**
     * Declared here because the class extends JsonBean rather than Request.
     */
    ReqHeader header_;

    public SetAccountReq(Account account, String packageName)
    {
        header_ = new ReqHeader("setAccount", false);
        body_ = new AccountReqBody();
        // accountBody and body_ refer to the same object, so writes through either name land in
        // one body.
        AccountReqBody accountBody = body_;
        accountBody.packageName_ = packageName;
        // With a null account the strings stay null and tokenType_ and pushTokenType_ stay 0.
        if (account != null)
        {
            accountBody.userId_ = account.getUserId();
            body_.countryCode_ = account.getCountryCode();
            body_.accessToken_ = account.getAccessToken();
            body_.tokenType_ = account.getTokenType();
            body_.pushToken_ = account.getPushToken();
            body_.pushTokenType_ = account.getPushTokenType();
            body_.extraInfo_ = account.getExtraInfo();
        }
    }
}
