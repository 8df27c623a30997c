package com.huawei.game.gmme.audio.common;

import com.huawei.game.common.https.SdkBackendImpl;
import com.huawei.game.common.https.model.BaseRequest;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.common.https.model.FileRequest;
import com.huawei.game.gmme.audio.domain.model.msg.FileUploadApplyRequest;
import com.huawei.game.gmme.audio.domain.model.msg.FileUploadApplyResponse;
import com.huawei.game.gmme.audio.domain.model.msg.GetFileDownloadRequest;
import com.huawei.game.gmme.audio.domain.model.msg.GetFileDownloadResponse;
import com.huawei.hmf.tasks.Task;

/**
 * AudioSdkBackend
 */
public class AudioSdkBackend {
    /**
     * Holds only static helpers and cannot be instantiated.
     */
    private AudioSdkBackend() {
    }

    /**
     * audioFileDownLoadApply
     *
     * @param getFileDownloadRequest getFileDownloadRequest
     * @return GetFileDownloadResponse
     */
    public static Task<GetFileDownloadResponse> audioFileDownLoadApply(
        GetFileDownloadRequest getFileDownloadRequest) {
        // This call always takes the asynchronous path.
        return sendRequest(getFileDownloadRequest, GetFileDownloadResponse.class, true);
    }

    /**
     * audioFileUploadApply
     *
     * @param fileUploadApplyRequest fileUploadApplyRequest
     * @return FileUploadApplyResponse
     */
    public static Task<FileUploadApplyResponse> audioFileUploadApply(
        FileUploadApplyRequest fileUploadApplyRequest) {
        // Like the download apply, this call always takes the asynchronous path.
        return sendRequest(fileUploadApplyRequest, FileUploadApplyResponse.class, true);
    }

    /**
     * callFile
     *
     * @param request file request
     * @param timeout timeout
     * @return response task
     */
    public static Task<BaseResponse> callFile(FileRequest request, int timeout) {
        // The timeout value is passed through unchanged. This call uses the file-request path and
        // returns the untyped BaseResponse.
        return SdkBackendImpl.get().sendAsyncFileRequest(request, timeout);
    }

    /**
     * Chooses between the backend's asynchronous and blocking request paths, with clz as the
     * response type. Both branches pass the same fixed second argument of 1.
     */
    private static <Response> Task<Response> sendRequest(BaseRequest request, Class<Response> clz, boolean async) {
        if (async) {
            return SdkBackendImpl.get().sendAsyncRequest(request, 1, clz);
        } else {
            return SdkBackendImpl.get().sendSyncRequest(request, 1, clz);
        }
    }
}
