/*
 * Holds the data part of an upload-apply reply: a file id and the upload details, filled from the
 * reply's "fileId" and "fileUploadInfo" keys through the @Result mapping.
 */
package com.huawei.game.gmme.audio.domain.model.msg;

import com.huawei.game.common.https.annotation.Result;

/**
 * ApplyFileUploadResponseData
 */
public class ApplyFileUploadRspData {
    @Result("fileId")
    private String fileId;

    /**
     * Nested object giving the URL, method and headers for the upload step itself.
     */
    @Result("fileUploadInfo")
    private FileUploadInfo fileUploadInfo;

    public String getFileId() {
        return fileId;
    }

    public FileUploadInfo getFileUploadInfo() {
        return fileUploadInfo;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileUploadInfo(FileUploadInfo fileUploadInfo) {
        this.fileUploadInfo = fileUploadInfo;
    }
}
