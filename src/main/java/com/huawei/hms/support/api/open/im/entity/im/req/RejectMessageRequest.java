/*
 * Holds a single rejectUserId string for a reject-message request; it stays null until set.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

public class RejectMessageRequest {
    private String rejectUserId;

    public String getRejectUserId() {
        return rejectUserId;
    }

    public void setRejectUserId(String rejectUserId) {
        this.rejectUserId = rejectUserId;
    }
}
