/*
 * Read-only file transfer reply with a media URL, a forwarding media URL and an mid value. All are
 * strings with no setters, so each is null unless filled from outside.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class TransferFileResponse extends JsonBean {

    private String mediaUrl_;

    private String forwardMediaUrl_;

    private String mid_;

    public String getForwardMediaUrl() {
        return this.forwardMediaUrl_;
    }

    public String getMediaUrl() {
        return this.mediaUrl_;
    }

    public String getMid() {
        return this.mid_;
    }
}
