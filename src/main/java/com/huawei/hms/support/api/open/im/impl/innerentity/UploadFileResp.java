/*
 * Read-only result of a file upload: a result code meant to hold one of the three constants, a
 * progress value, an error code and message, and the URLs and id returned for the uploaded file.
 * The class has no setters and only the no-argument constructor, so its private fields can be
 * filled only by reflection or similar means.
 */
package com.huawei.hms.support.api.open.im.impl.innerentity;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class UploadFileResp
        extends JsonBean {

    /**
     * These are the same values as DownloadFileResp's RESULT_ constants, under different names.
     */
    public static final int FAILED = -1;

    public static final int PROGRESS = 1;

    public static final int SUCCESS = 0;

    private String url_;

    private String mid_;

    private String coverUrl_;

    private String forwardUrl_;

    private String forwardCoverUrl_;

    private int progress_;

    private String errorMessage_;

    private int resultCode_;

    private int errorCode_;

    public UploadFileResp() {
        super();
    }

    public String getCoverUrl() {
        return this.coverUrl_;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public String getErrorMessage() {
        return this.errorMessage_;
    }

    public String getForwardCoverUrl() {
        return this.forwardCoverUrl_;
    }

    public String getForwardUrl() {
        return this.forwardUrl_;
    }

    public String getMid() {
        return this.mid_;
    }

    public int getProgress() {
        return this.progress_;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public String getUrl() {
        return this.url_;
    }
}
