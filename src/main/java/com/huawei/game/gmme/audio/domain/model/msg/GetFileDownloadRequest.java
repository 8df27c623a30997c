/*
 * Request model carrying one file id, sent under the name fileId through the Field annotation, on
 * top of whatever BaseRequest adds.
 */
package com.huawei.game.gmme.audio.domain.model.msg;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

/**
 * GetFileDownloadRequest
 */
public class GetFileDownloadRequest extends BaseRequest {
    @Field("fileId")
    private String fileId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
