package com.huawei.hms.support.api.open.im.entity.im.req;

/**
 * Request of getMessageRead: read receipts since this time stamp.
 */
public class GetMessageReadRequest {
    private String timeStamp;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
