/*
 * Holds the state reported for a download: a result code, an error message and a progress value,
 * each read and replaced through its own getter and setter.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.entity;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class DownloadFileResp extends JsonBean {
    private String errorMessage_;

    /**
     * Starts at 0, so a response whose progress was never set reads as 0 rather than null.
     */
    private Integer progress_ = 0;

    /**
     * Unboxes resultCode_ to int, so after setResultCode(null) this call throws
     * NullPointerException.
     */
    public int getResultCode() {
        return resultCode_;
    }

    public void setResultCode(Integer resultCode) {
        resultCode_ = resultCode;
    }

    /**
     * Defaults to -1 until a code is set.
     */
    private Integer resultCode_ = -1;

    public String getErrorMessage() {
        return errorMessage_;
    }

    public Integer getProgress() {
        return progress_;
    }

    public void setErrorMessage(String errorMessage) {
        errorMessage_ = errorMessage;
    }

    public void setProgress(Integer progress) {
        progress_ = progress;
    }
}
