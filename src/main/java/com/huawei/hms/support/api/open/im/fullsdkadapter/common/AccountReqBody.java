/*
 * Account fields for a set-account request; SetAccountReq copies them from an Account, leaving
 * them at defaults when none is given.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.common;

import com.huawei.hms.support.api.open.im.fullsdkadapter.base.RequestBody;

public class AccountReqBody extends RequestBody {
    public String accessToken_;
    public String countryCode_;
    public String extraInfo_;
    public int    pushTokenType_;
    public String pushToken_;
    public int    tokenType_;
    public String userId_;
}
