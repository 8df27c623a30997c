/*
 * Stand-in for the IM kit entity com.huawei.hms.support.open.api.chatmanager.module.response.IMDownloadFileResp.
 */

package com.huawei.hms.support.open.api.chatmanager.module.response;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class IMDownloadFileResp implements IMessageEntity {
    @Packed
    private String fileUri;

    public String getFileUri() {
        return fileUri;
    }
}
