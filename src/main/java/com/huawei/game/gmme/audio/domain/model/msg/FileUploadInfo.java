/*
 * Describes how the actual upload is performed: the target URL, method and headers, mapped from
 * the reply's uploadUrl, uploadMethod and uploadHeaders keys.
 */
package com.huawei.game.gmme.audio.domain.model.msg;

import com.huawei.game.common.https.annotation.Result;

import java.util.ArrayList;
import java.util.List;

/**
 * FileUploadInfo
 */
public class FileUploadInfo {
    @Result("uploadUrl")
    private String uploadUrl;

    @Result("uploadMethod")
    private String uploadMethod;

    /**
     * Starts as an empty list, so getUploadHeaders returns non-null until setUploadHeaders stores
     * null. The getter hands out this same list, so changes made by a caller show up here.
     */
    @Result("uploadHeaders")
    private List<UploadHeader> uploadHeaders = new ArrayList<>();

    public List<UploadHeader> getUploadHeaders() {
        return uploadHeaders;
    }

    public String getUploadMethod() {
        return uploadMethod;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadHeaders(List<UploadHeader> uploadHeaders) {
        this.uploadHeaders = uploadHeaders;
    }

    public void setUploadMethod(String uploadMethod) {
        this.uploadMethod = uploadMethod;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
