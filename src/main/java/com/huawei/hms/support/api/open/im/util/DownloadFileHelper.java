package com.huawei.hms.support.api.open.im.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.entity.im.callback.DownloadCallback;
import com.huawei.hms.support.api.open.im.entity.im.req.DownloadFileParam;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.FileUtil;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.support.open.api.chatmanager.module.response.IMDownloadFileResp;

import java.io.File;
import java.util.Locale;

/**
 * DownloadFileHelper
 */
public final class DownloadFileHelper {

    private static final String FORMAT_TEMP_JPG = "%stemp%d.jpg";

    private static final String SUFFIX_FILE_PROVIDER = ".fileprovider";

    private static final String PACKAGE_HUAWEI_ID = "com.huawei.hwid";

    private static final String TAG = "DownloadFileHelper";

    private DownloadFileHelper() {
    }

    /**
     * buildFilePath
     *
     * @param downloadFileParam Download file param
     * @param cxt               Context
     * @return Path
     * @throws IMException IM exception
     */
    public static String buildFilePath(DownloadFileParam downloadFileParam, Context cxt) throws IMException {
        // An empty or null storage path skips all file setup, and that empty value is returned
        // unchanged as the path.
        String filePath = downloadFileParam.getStoragePath();
        if (!TextUtils.isEmpty(filePath)) {
            // filePath:absolute path.It cannot be empty and cannot be a file but a folder.
            File storageFile = new File(filePath);
            if (!storageFile.isDirectory()) {
                throw new IMException(ErrorCode.FILE_URI_UN_VALID);
            }
            // The temp file goes into the folder, whether or not its path ends in a separator. For
            // example "/sdcard/dl" or "/sdcard/dl/" and 123 give "/sdcard/dl/temp123.jpg". nextLong
            // can be negative, which gives "temp-123.jpg".
            filePath = String.format(Locale.getDefault(), FORMAT_TEMP_JPG, storageFile.getPath() + File.separator, SecureRandomFactory.getSecureRandom().nextLong());
            File newFile = new File(filePath);
            // set filePath
            Uri uri = FileProvider.getUriForFile(cxt, cxt.getPackageName() + SUFFIX_FILE_PROVIDER, newFile);
            // Grants read and write access so that package can write the downloaded content into
            // this URI. The param carries the content URI string, while the caller gets back the
            // plain file path.
            cxt.grantUriPermission(PACKAGE_HUAWEI_ID, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            downloadFileParam.setFilePath(uri.toString());
        }
        return filePath;
    }

    /**
     * Renames the temp file to the name in the response and reports its content URI. Every failure
     * is reported as FILE_URI_UN_VALID through onFailed, never thrown.
     */
    private static void replaceFile(DownloadCallback callback, String oldPath, String fileName, Context cxt) {
        String newPath = FileUtil.getInstance().replaceFileName(oldPath, fileName);
        // The target name is checked before any file is touched, so a bad name leaves the temp
        // file in place.
        if (TextUtils.isEmpty(newPath) || FileUtil.getInstance().isPathTraversed(oldPath, newPath)) {
            HMSLog.e(TAG, "fileName is invalid. ");
            ErrorCode code = ErrorCode.FILE_URI_UN_VALID;
            callback.onFailed(
                code.getCode(),
                code.getMessage());
            return;
        }

        File oldFile = new File(oldPath);
        // first delete the old file if it exists
        FileUtil.getInstance().deleteSingleFileSafe(newPath);
        File newFile = new File(newPath);
        boolean rename = oldFile.renameTo(newFile);
        if (!rename) {
            ErrorCode code = ErrorCode.FILE_URI_UN_VALID;
            callback.onFailed(
                code.getCode(),
                code.getMessage());
            return;
        }
        callback.onSuccess(FileProvider.getUriForFile(cxt, cxt.getPackageName() + SUFFIX_FILE_PROVIDER, newFile).toString());
    }

    /**
     * responseDownloadResult
     *
     * @param callback DownloadCallback
     * @param oldPath Old file path
     * @param downloadFileResp IMDownloadFileResp
     * @param cxt Context
     */
    public static void responseDownloadResult(DownloadCallback callback, String oldPath, IMDownloadFileResp downloadFileResp, Context cxt) {
        // An empty path means no storage folder was given, so success is reported with an empty
        // URI.
        if (TextUtils.isEmpty(oldPath)) {
            callback.onSuccess("");
        } else {
            replaceFile(callback, oldPath, downloadFileResp.getFileUri(), cxt);
        }
    }

}
