/*
 * Pairs a covId with a flag, both held as strings, for setting a conversation's disturb flag.
 * Neither value is checked here.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

public class SetConversationDistrubFlagRequest {
    private String covId;
    private String flag;

    public String getCovId() {
        return covId;
    }

    public String getFlag() {
        return flag;
    }

    public void setCovId(String covId) {
        this.covId = covId;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
