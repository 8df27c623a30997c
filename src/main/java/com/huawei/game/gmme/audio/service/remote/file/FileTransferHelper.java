/*
 * Applies for and performs voice file transfers against the audio backend in two steps: an apply
 * call (applyFileUpload or applyFileDownload) gets the target address, method and headers, and a
 * transfer call (uploadFile or downloadFile) then sends or fetches the file bytes with that
 * information. Each method builds its request and blocks the calling thread on the backend task
 * with MMETaskUtils.await for up to 10 seconds. It then turns the outcome into a fresh task
 * through a TaskCompletionSource. That task gets the response only on success and an
 * HttpsException otherwise. The apply requests carry the app id and service token from the
 * EngineSession singleton.
 */
package com.huawei.game.gmme.audio.service.remote.file;

import com.huawei.game.common.helper.GmmeRemoteRtnHelper;
import com.huawei.game.common.https.HttpsException;
import com.huawei.game.common.https.MMETaskUtils;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.common.https.model.FileRequest;
import com.huawei.game.common.utils.DigestUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.audio.common.AudioConstants;
import com.huawei.game.gmme.audio.common.AudioSdkBackend;
import com.huawei.game.gmme.audio.common.FileType;
import com.huawei.game.gmme.audio.domain.model.msg.FileUploadApplyRequest;
import com.huawei.game.gmme.audio.domain.model.msg.FileUploadApplyResponse;
import com.huawei.game.gmme.audio.domain.model.msg.FileUploadInfo;
import com.huawei.game.gmme.audio.domain.model.msg.GetFileDownloadRequest;
import com.huawei.game.gmme.audio.domain.model.msg.GetFileDownloadResponse;
import com.huawei.game.gmme.audio.domain.model.msg.ResourceInfo;
import com.huawei.game.gmme.audio.domain.model.msg.UploadHeader;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.internal.api.GameAudioEngine;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Applies for and performs voice file uploads and downloads.
 *
 */
public class FileTransferHelper {
    private static final String TAG = FileTransferHelper.class.getSimpleName();

    /**
     * Downloads from the address and headers given by the download apply response. The file is
     * written to dst. msTimeOut is passed through to the backend call.
     */
    public Task<BaseResponse> downloadFile(ResourceInfo resourceInfo, String dst, int msTimeOut) {
        // The headers, method and URL come straight from the resource info, and the response body
        // is written to the path in dst.
        FileRequest fileRequest = new FileRequest();
        fileRequest.setHeaders(resourceInfo.getHeaders());
        fileRequest.setMethod(resourceInfo.getMethod());
        fileRequest.setUrl(resourceInfo.getUrl());
        fileRequest.setDownLoadFilePath(dst);
        TaskCompletionSource<BaseResponse> tcs = new TaskCompletionSource<>();
        // msTimeOut governs the backend call itself, but the await below stops waiting after 10
        // seconds, so a msTimeOut above 10000 ms cannot extend the wait.
        Task<BaseResponse> downloadCallTask = AudioSdkBackend.callFile(fileRequest, msTimeOut);
        try {
            // The returned task gets a result only when the call succeeds within 10 seconds. A
            // non-success response, an exception or a timeout fails it with an HttpsException.
            BaseResponse response = MMETaskUtils.await(downloadCallTask, 10, TimeUnit.SECONDS);
            if (response.isSuccess()) {
                tcs.setResult(response);
            } else {
                // A non-success response keeps the server's message and return code in the
                // exception.
                tcs.setException(new HttpsException(response.getMsg(), response.getRtnCode()));
            }
        } catch (Exception e) {
            // The code and message are read from the backend task's own exception, not from the
            // caught exception e.
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(downloadCallTask.getException());
            LogUtil.e(TAG, "file download exception, retCode:" + rtn.getCode() + ",Msg:" + rtn.getMsg());
            tcs.setException(new HttpsException(rtn.getMsg(), rtn.getCode()));
        }

        return tcs.getTask();
    }

    /**
     * Builds an upload-apply request with the file's name, size, voice type and SHA-256 digest,
     * then waits up to 10 seconds for the backend's answer.
     */
    public Task<FileUploadApplyResponse> applyFileUpload(File file) {
        TaskCompletionSource<FileUploadApplyResponse> tcs = new TaskCompletionSource<>();
        if (file == null) {
            return tcs.getTask();
        }

        FileUploadApplyRequest fileUploadApplyRequest = new FileUploadApplyRequest();
        fileUploadApplyRequest.appIdSet(EngineSession.getInstance().getAppId())
                .serviceTokenSet(EngineSession.getInstance().getServiceToken())
                .methodSet(AudioConstants.Method.METHOD_UPLOAD_APPLY)
                .requestIdSet()
                .sdkVersionCodeSet(GameAudioEngine.getVersion());
        fileUploadApplyRequest.setFileName(file.getName());
        // The size is the file length in bytes as a decimal string, so a 2048-byte file sends
        // "2048".
        fileUploadApplyRequest.setFileSize(String.valueOf(file.length()));
        fileUploadApplyRequest.setFileType(FileType.VOICE.getType());

        try {
            // Hashing reads the file content. Any exception here or in the await below goes to the
            // catch block.
            String sha256 = DigestUtils.getHashSha256(file, "SHA-256");
            fileUploadApplyRequest.setFileSha256(sha256);
            FileUploadApplyResponse response = MMETaskUtils.await(AudioSdkBackend.audioFileUploadApply(fileUploadApplyRequest),
                    10, TimeUnit.SECONDS);
            if (response.isSuccess()) {
                tcs.setResult(response);
            } else {
                LogUtil.e(TAG, "audioFileUploadApply failed, rtnCode:" + response.getRtnCode() +
                        ", msg:" + response.getMsg());
                tcs.setException(new HttpsException(response.getMsg(), response.getRtnCode()));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "audioFileUploadApply exception.", e);
            // An HttpsException is passed on unchanged. Any other exception becomes
            // AUDIO_MSG_UPLOAD_FILE_INNER_ERROR, with the enum's toString as the message.
            tcs.setException(e instanceof HttpsException ? e :
                    new HttpsException(GmmeErrCode.AUDIO_MSG_UPLOAD_FILE_INNER_ERROR.toString(),
                    GmmeErrCode.AUDIO_MSG_UPLOAD_FILE_INNER_ERROR.getCode()));
        }

        return tcs.getTask();
    }

    /**
     * Uploads to the address, method and headers returned by applyFileUpload. As with
     * downloadFile, the task gets a result only on success and fails otherwise.
     */
    public Task<BaseResponse> uploadFile(File upLoadFile, FileUploadInfo fileUploadInfo, int msTimeOut) {
        FileRequest fileRequest = new FileRequest();
        Map<String, String> headers = new HashMap<>();
        // The upload headers list is folded into a map. If two entries share a key, the later one
        // wins because HashMap.put overwrites.
        List<UploadHeader> rawHeaders = fileUploadInfo.getUploadHeaders();
        for (UploadHeader uploadHeader : rawHeaders) {
            headers.put(uploadHeader.getKey(), uploadHeader.getValue());
        }

        fileRequest.setHeaders(headers);
        fileRequest.setMethod(fileUploadInfo.getUploadMethod());
        fileRequest.setUrl(fileUploadInfo.getUploadUrl());
        // The File object is handed over as is, with no existence or size check here.
        fileRequest.setUploadLoadFile(upLoadFile);

        TaskCompletionSource<BaseResponse> tcs = new TaskCompletionSource<>();
        Task<BaseResponse> uploadCallTask = AudioSdkBackend.callFile(fileRequest, msTimeOut);
        try {
            BaseResponse response = MMETaskUtils.await(uploadCallTask, 10, TimeUnit.SECONDS);
            if (response.isSuccess()) {
                tcs.setResult(response);
            } else {
                tcs.setException(new HttpsException(response.getMsg(), response.getRtnCode()));
            }
        } catch (Exception e) {
            // As in downloadFile, the reported code comes from the call task's exception rather
            // than the caught one.
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(uploadCallTask.getException());
            LogUtil.e(TAG, "file upload exception, retCode:" + rtn.getCode() + ",Msg:" + rtn.getMsg());
            tcs.setException(new HttpsException(rtn.getMsg(), rtn.getCode()));
        }

        return tcs.getTask();
    }

    /**
     * Same pattern as applyFileUpload, but keyed by fileId. Non-HttpsException failures map to
     * AUDIO_MSG_DOWNLOAD_FILE_INNER_ERROR.
     */
    public Task<GetFileDownloadResponse> applyFileDownload(String fileId) {
        TaskCompletionSource<GetFileDownloadResponse> tcs = new TaskCompletionSource<>();
        GetFileDownloadRequest getFileDownloadRequest = new GetFileDownloadRequest();
        getFileDownloadRequest.appIdSet(EngineSession.getInstance().getAppId())
                .serviceTokenSet(EngineSession.getInstance().getServiceToken())
                .methodSet(AudioConstants.Method.METHOD_DOWNLOAD_APPLY)
                .requestIdSet()
                .sdkVersionCodeSet(GameAudioEngine.getVersion());
        getFileDownloadRequest.setFileId(fileId);

        try {
            GetFileDownloadResponse response = MMETaskUtils.await(
                    AudioSdkBackend.audioFileDownLoadApply(getFileDownloadRequest), 10, TimeUnit.SECONDS);
            if (response.isSuccess()) {
                tcs.setResult(response);
            } else {
                LogUtil.e(TAG, "audioFileDownLoadApply failed, rtnCode:" + response.getRtnCode() +
                        ", msg:" + response.getMsg());
                tcs.setException(new HttpsException(response.getMsg(), response.getRtnCode()));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "audioFileDownLoadApply exception.", e);
            tcs.setException(e instanceof HttpsException ? e :
                    new HttpsException(GmmeErrCode.AUDIO_MSG_DOWNLOAD_FILE_INNER_ERROR.toString(),
                    GmmeErrCode.AUDIO_MSG_DOWNLOAD_FILE_INNER_ERROR.getCode()));
        }

        return tcs.getTask();
    }

}
