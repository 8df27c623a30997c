/*
 * Holds one mId string for a file-status query; it is null until setmId is called.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

public class QueryFileStatusRequest {
    private String mId;

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }
}
