/*
 * Stand-in for the IM kit entity com.huawei.hms.support.open.api.chatmanager.module.entity.FileMessageInfo (a media message).
 */

package com.huawei.hms.support.open.api.chatmanager.module.entity;

import com.huawei.hms.core.aidl.annotation.Packed;

public class FileMessageInfo extends MessageInfo {
    @Packed
    private int duration;

    @Packed
    private int originExistStatus;

    @Packed
    private String mediaAttribute;

    @Packed
    private String mediaUrl;

    @Packed
    private String mediaForwardUrl;

    @Packed
    private String mediaName;

    public int getDuration() {
        return duration;
    }

    public int getOriginExistStatus() {
        return originExistStatus;
    }

    public String getMediaAttribute() {
        return mediaAttribute;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaForwardUrl() {
        return mediaForwardUrl;
    }

    public String getMediaName() {
        return mediaName;
    }
}
