/*
 * Request body for the upload-apply call made through AudioSdkBackend.audioFileUploadApply; each
 * field is written under the key named in its @Field annotation.
 */
package com.huawei.game.gmme.audio.domain.model.msg;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

/**
 * FileUploadApplyRequest
 */
public class FileUploadApplyRequest extends BaseRequest {
    @Field("fileName")
    private String fileName;

    @Field("fileSha256")
    private String fileSha256;

    /**
     * Size is kept as a String, so callers must format the byte count as text before setting it,
     * for example "2048".
     */
    @Field("fileSize")
    private String fileSize;

    /**
     * Primitive int, so it holds 0 when never set.
     */
    @Field("fileType")
    private int fileType;

    public String getFileName() {
        return fileName;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
