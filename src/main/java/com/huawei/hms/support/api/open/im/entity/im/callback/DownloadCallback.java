package com.huawei.hms.support.api.open.im.entity.im.callback;

/**
 * DownloadCallback
 */
public interface DownloadCallback {

    /**
     * download success
     *
     * @param localFilePath downloaded file local path
     */
    void onSuccess(String localFilePath);

    /**
     * download failed
     *
     * @param errorId errorId
     * @param errorMsg errorMsg
     */
    void onFailed(int errorId, String errorMsg);

    /**
     * download progress
     *
     * @param progress progress
     */
    void onProgress(int progress);
}
