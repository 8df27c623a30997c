/*
 * Carries the state of a file download as a mutable JsonBean: a result code, a progress value, an
 * error code and message, and the URI of the downloaded file. The result code is meant to hold one
 * of the three constants, which have the same values as the ones in UploadFileResp. An instance is
 * either built empty and filled through setters, or filled at once by the five-argument
 * constructor.
 */
package com.huawei.hms.support.api.open.im.impl.innerentity;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class DownloadFileResp
        extends JsonBean {

    public static final int RESULT_FAIL = -1;

    public static final int RESULT_PROGRESS = 1;

    public static final int RESULT_SUCCESS = 0;

    private String errorMessage_;

    private int resultCode_;

    private int progress_;

    private int errorCode_;

    private String fileUri_;

    public DownloadFileResp() {
    }

    /**
     * Arguments come in a different order from the field declarations, with errorMessage fourth
     * and fileUri last, so callers must match this order.
     */
    public DownloadFileResp(int resultCode, int progress, int errorCode, String errorMessage, String fileUri) {
        this.errorMessage_ = errorMessage;
        this.resultCode_ = resultCode;
        this.progress_ = progress;
        this.errorCode_ = errorCode;
        this.fileUri_ = fileUri;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public String getErrorMessage() {
        return this.errorMessage_;
    }

    public String getFileUri() {
        return this.fileUri_;
    }

    public int getProgress() {
        return this.progress_;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode_ = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage_ = errorMessage;
    }

    public void setFileUri(String fileUri) {
        this.fileUri_ = fileUri;
    }

    public void setProgress(int progress) {
        this.progress_ = progress;
    }

    public void setResultCode(int resultCode) {
        this.resultCode_ = resultCode;
    }
}
