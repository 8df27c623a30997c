/*
 * Stand-in for the IM kit entity com.huawei.hms.support.open.api.chatmanager.module.request.IMUploadFileReq.
 */

package com.huawei.hms.support.open.api.chatmanager.module.request;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class IMUploadFileReq implements IMessageEntity {
    @Packed
    private String senderId;

    @Packed
    private String userId;

    @Packed
    private String groupId;

    @Packed
    private String uri;

    @Packed
    private String coverUri;

    @Packed
    private int fileType;

    @Packed
    private String width;

    @Packed
    private String height;

    @Packed
    private boolean originPhoto;

    public IMUploadFileReq(String senderId, String userId, String groupId, String uri, String coverUri, int fileType) {
        this.senderId = senderId;
        this.userId = userId;
        this.groupId = groupId;
        this.uri = uri;
        this.coverUri = coverUri;
        this.fileType = fileType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setOriginPhoto(boolean originPhoto) {
        this.originPhoto = originPhoto;
    }
}
