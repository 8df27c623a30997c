/*
 * Request header bean that holds an api name, a login-dependency flag and a transaction id. The
 * constructor sets all three, and each instance generates a new transaction id.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.base;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class ReqHeader extends JsonBean {
    public String apiName_;

    private boolean isDependLoginSNS_;

    private String transactionId_;

    public ReqHeader(String apiName, boolean isDependLoginSNS) {
        this.apiName_ = apiName;
        this.isDependLoginSNS_ = isDependLoginSNS;
        // Every header built gets its own random id; see TransactionId for the format.
        this.transactionId_ = TransactionId.createTransactionId();
    }
}
