/*
 * Singleton helper that moves file data between content URIs and the app's private storage, and
 * works out names, extensions and MIME types by slicing strings at the last separator or dot.
 * copyToTempDisk first passes the URI string through isSharePermitPath, which admits only paths
 * outside the app's data directory. It then streams the content into the files directory under a
 * free name chosen by getEnableFilePath. copyToUriDisk does the reverse, streaming a local file to
 * a content URI. Deletion tries a plain delete first and falls back to rename-then-delete; only
 * constants and the single instance are held between calls.
 */
package com.huawei.hms.support.api.open.im.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.huawei.hms.support.api.open.im.fullsdkadapter.base.TransactionId;
import com.huawei.hms.support.log.HMSLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;

public class FileUtil {
    /**
     * Size in bytes of the buffer used by both copy loops.
     */
    private static final int BUFFER_LEN = 1024;

    /**
     * Upper bound on the "(n)" counter, so at most 99 numbered candidates are tried.
     */
    private static final int MAX_SAME_FILE = 100;

    private static final String TAG = "FileUtil";

    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to reach it.
     */
    private static FileUtil instance = new FileUtil();

    private FileUtil() {
    }

    /**
     * Fallback delete: moves the file to its canonical path plus the current milliseconds, then
     * deletes the moved file. If the rename fails, nothing is deleted, and an IOException from
     * getCanonicalPath is only logged.
     */
    private void deleteSingleFile(File file) {
        if (file == null) {
            return;
        }
        try {
            File tmp;
            tmp = new File(file.getCanonicalPath() + System.currentTimeMillis());
            if (file.renameTo(tmp)) {
                tmp.delete();
            }
        } catch (IOException e) {
            HMSLog.w(TAG, "deleteSingleFile IOException");
        }
    }

    /**
     * A null or missing file is a no-op; the rename route runs only when the plain delete returns
     * false, and any exception is logged, not thrown.
     */
    private void deleteSingleFileSafe(File file) {
        if (file != null && file.exists()) {
            try {
                if (!file.delete()) {
                    deleteSingleFile(file);
                }
            } catch (Exception e) {
                HMSLog.e(TAG, "deleteSingleFileSafe meet exception!");
            }
        }
    }

    /**
     * Picks a free name by inserting "(n)" before the last dot of the name, for example "/x/a.txt"
     * becomes "/x/a(1).txt" when it exists. A name with no dot gets "(n)" at its end.
     */
    private String getEnableFilePath(String fileName) {
        String tempPath = "";
        int postfixPos = fileName.lastIndexOf(".");
        // A dot counts as the start of an extension only after the last separator, e.g. "/x.d/a"
        // has its dot at 2 and its separator at 4, so "(n)" goes at the end, giving "/x.d/a(1)".
        if (postfixPos <= fileName.lastIndexOf(File.separator)) {
            // No extension
            postfixPos = fileName.length();
        }
        if (!new File(fileName).exists()) {
            // No same file,just return file name
            return fileName;
        }
        // Tries "(1)" through "(99)" in order and stops at the first name that does not exist; if
        // the loop runs out, the "(99)" candidate is what gets returned.
        for (int i = 1; i < MAX_SAME_FILE; i++) {
            tempPath = fileName.substring(0, postfixPos) + "(" + i + ")" + fileName.substring(postfixPos);
            if (!new File(tempPath).exists()) {
                break;
            }
        }
        return tempPath;
    }

    /**
     * Returns the text before the last "/", or "" when there is no slash or only one at index 0,
     * e.g. "/a" gives "".
     */
    private String getFileDir(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int start = filePath.lastIndexOf("/");
        String fileDir = "";
        if (start > 0) {
            fileDir = filePath.substring(0, start);
        }
        return fileDir;
    }

    /**
     * Returns the text after the last "/", lowercased in the default locale; a path whose only
     * slash is at index 0, or which has none, gives "", e.g. "a.txt" gives "".
     */
    private String getFileName(String filePath) {
        Locale ml = Locale.getDefault();
        String fileName = "";
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int start = filePath.lastIndexOf("/");
        if (start > 0) {
            fileName = filePath.substring(start + 1);
            fileName = fileName.toLowerCase(ml);
        }
        return fileName;
    }

    public static FileUtil getInstance() {
        return instance;
    }

    /**
     * True when the last separator is not the final character, e.g. "/data/x" is true and
     * "/data/x/" is false; null gives false.
     */
    private boolean isFilePathNotEndWithSeparator(String path) {
        return path != null && path.lastIndexOf(File.separator) != path.length() - 1;
    }

    /**
     * The "./" check also catches every "../" segment, so relative traversal in either separator
     * style is rejected.
     */
    private boolean isShareFilePathInValid(String shareFilePath) {
        return shareFilePath == null || shareFilePath.contains("./") || shareFilePath.contains(".\\");
    }

    public void closeQuietly(Closeable io) {
        if (io != null) {
            try {
                HMSLog.d(TAG, "try to close io. ");
                io.close();
            } catch (IOException e) {
                HMSLog.d(TAG, "close io exception. ");
            }
        }
    }

    /**
     * Returns the path of the local copy, or "" when the path is not permitted, the stream cannot
     * be opened or the copy fails. Both streams are closed in finally whichever way the method
     * leaves.
     */
    public String copyToTempDisk(Context context, String shareFilePath) {
        if (!isSharePermitPath(context, shareFilePath)) {
            return "";
        }
        // Decodes before parsing in the same way isSharePermitPath does, so the path that is
        // opened is the one that was checked.
        Uri sharePathUri = Uri.parse(Uri.decode(shareFilePath));
        InputStream rawInputStream = getInputStream(sharePathUri, context);
        if (rawInputStream == null) {
            HMSLog.i(TAG, "getInputStream failed. uri is unusable. ");
            return "";
        }
        // The lowercased last segment of the URI path becomes the local file name, made unique
        // within the files directory.
        String fileName = getFileName(sharePathUri.getPath());
        String filesDir = context.getFilesDir() + File.separator + fileName;
        String diskFilePath = getEnableFilePath(filesDir);
        File tempFile = new File(diskFilePath);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(tempFile);

            byte[] buffer = new byte[BUFFER_LEN];
            int bufferLen;
            while ((bufferLen = rawInputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bufferLen);
            }
            output.flush();
        } catch (IOException e) {
            // A partly written copy is removed so a failed copy leaves no file behind.
            deleteSingleFileSafe(tempFile);
            diskFilePath = "";
            HMSLog.w(TAG, "copy file to disk file error. ");
        } finally {
            closeQuietly(rawInputStream);
            closeQuietly(output);
        }
        return diskFilePath;
    }

    /**
     * Returns the number of bytes written: 0 when the output cannot be opened, and the count
     * reached so far when an IOException stops the loop. A missing source file throws
     * FileNotFoundException, an IOException, so it also deletes the target URI.
     */
    public long copyToUriDisk(Context context, String diskFilePath, String downloadFilePath) {
        Uri downloadFileUri = Uri.parse(downloadFilePath);
        InputStream rawInputStream = null;
        OutputStream output = null;
        long outputFileLength = 0;
        try {
            rawInputStream = new FileInputStream(diskFilePath);
            output = getOutputStream(downloadFileUri, context);
            if (output == null) {
                HMSLog.i(TAG, "getOutputStream failed. uri is unusable. ");
                // The early return still runs finally, which closes the already opened input
                // stream.
                return outputFileLength;
            }
            byte[] buffer = new byte[BUFFER_LEN];
            int bufferLen;
            while ((bufferLen = rawInputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bufferLen);
                outputFileLength += bufferLen;
            }
            output.flush();
        } catch (IOException e) {
            context.getContentResolver().delete(downloadFileUri, null, null);
            HMSLog.w(TAG, "copy file to downloadUri error. ");
        } finally {
            closeQuietly(rawInputStream);
            closeQuietly(output);
        }
        return outputFileLength;
    }

    /**
     * Only schedules deletion for when the VM exits; it returns false only when a
     * SecurityException refuses the request.
     */
    public boolean deleteOnExit(String filePath) {
        File file = new File(filePath);

        try {
            file.deleteOnExit();
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * A null or empty path is ignored instead of building a File for it.
     */
    public void deleteSingleFileSafe(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        deleteSingleFileSafe(file);
    }

    /**
     * Builds "<dir>/temp.txt", adding a separator only when one is missing, and returns that
     * file's FileProvider URI string under the authority "<package>.fileprovider".
     */
    public String generateTempFilePath(Context context, String tmpFilePath) {
        String tmpPath;
        if (isFilePathNotEndWithSeparator(tmpFilePath)) {
            tmpPath = tmpFilePath + File.separator + "temp.txt";
        } else {
            tmpPath = tmpFilePath + "temp.txt";
        }
        File tmpFile = new File(tmpPath);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", tmpFile);
        return uri.toString();
    }

    /**
     * The transaction id is joined directly to the lowercased name with no separator between them;
     * a name with no slash past index 0 yields just the id.
     */
    public String getDownloadFilePath(Context context, String fileName) {
        String nameAndPath = context.getFilesDir().getPath() + "/" + TransactionId.createTransactionId() +
                getFileName(fileName);
        return nameAndPath;
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or it is the first
     * character, e.g. ".bashrc" gives "" and "a.tar.gz" gives "gz".
     */
    public String getFileExtension(File file) {
        String fileName = file.getName();
        if (fileName.lastIndexOf(".") == -1 || fileName.lastIndexOf(".") == 0) {
            return "";
        } else {
            return fileName.substring(fileName.lastIndexOf(".") + 1);
        }
    }

    /**
     * Returns File.length as a decimal string, which is "0" for a missing file, and also schedules
     * the file for deletion when the VM exits.
     */
    public String getFileSize(String imgFilePath) {
        if (imgFilePath.isEmpty()) {
            HMSLog.i(TAG, "getFileSize filePath empty.");
            return "";
        }
        File file = new File(imgFilePath);
        file.deleteOnExit();
        return String.valueOf(file.length());
    }

    /**
     * Returns null on a null URI or on any of the three caught exceptions; the default log text
     * covers the IllegalArgument and Security cases. The caller owns and must close a returned
     * stream.
     */
    public InputStream getInputStream(Uri uri, Context context) {
        if (uri == null) {
            HMSLog.e(TAG, "getInputStream error. the uri is null.");
            return null;
        }
        ContentResolver cr = context.getContentResolver();
        String logMsg = "IllegalArgumentException.";
        try {
            return cr.openInputStream(uri);
        } catch (FileNotFoundException e) {
            logMsg = "open file failed.";
        } catch (IllegalArgumentException | SecurityException e) {
        }
        HMSLog.w(TAG, logMsg);
        return null;
    }

    public String getMimeType(String filePath) {
        String mimeType = "*/*";
        Locale ml = Locale.getDefault();
        if (TextUtils.isEmpty(filePath) || !filePath.contains(".")) {
            return mimeType;
        }
        int start = filePath.lastIndexOf(".");
        String fileType = "";
        if (start > 0) {
            fileType = filePath.substring(start + 1);
            fileType = fileType.toLowerCase(ml);
        }
        String tempMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
        if (!TextUtils.isEmpty(tempMime)) {
            mimeType = tempMime;
        }
        return mimeType;
    }

    /**
     * Returns null when the URI is null or cannot be opened; the caller must close a non-null
     * stream.
     */
    public OutputStream getOutputStream(Uri uri, Context context) {
        if (uri == null) {
            HMSLog.e(TAG, "getOutputStream error. the uri is null.");
            return null;
        }
        ContentResolver cr = context.getContentResolver();
        OutputStream outputSteam = null;
        try {
            outputSteam = cr.openOutputStream(uri);
        } catch (FileNotFoundException | SecurityException e) {
            HMSLog.w(TAG, "open file failed.");
        }
        return outputSteam;
    }

    /**
     * Compares the parent directories of both canonical paths by string prefix, e.g. "/data/app/a"
     * and "/data/app/sub/b" give "/data/app" and "/data/app/sub", so the result is false; a failed
     * canonicalization counts as traversed.
     */
    public boolean isPathTraversed(String shareFilePath, String filePath) {
        File shareFile = new File(shareFilePath);
        File file = new File(filePath);
        String sharePath;
        String realPath;
        try {
            sharePath = shareFile.getCanonicalPath();
            realPath = file.getCanonicalPath();
        } catch (IOException e) {
            HMSLog.i(TAG, "isPathTraversed exception: ");
            return true;
        }

        String shareDir = getFileDir(sharePath);
        String realPathDir = getFileDir(realPath);
        return !realPathDir.startsWith(shareDir);
    }

    /**
     * Accepts only a valid URL whose decoded path has no "./" segment, and whose raw and canonical
     * forms both lie outside the parent of the files directory, checked against its
     * separator-ended and canonical forms.
     */
    public boolean isSharePermitPath(Context context, String shareFilePath) {
        if (!URLUtil.isValidUrl(shareFilePath)) {
            return false;
        }
        Uri shareUri = Uri.parse(Uri.decode(shareFilePath));
        String path = shareUri.getPath();
        String shareDir = context.getFilesDir().getParent();

        if (isShareFilePathInValid(path)) {
            return false;
        }
        String realPath;
        try {
            realPath = new File(path).getCanonicalPath();
        } catch (IOException e) {
            HMSLog.i(TAG, "isSharePermitPath:  path ioException");
            // If canonicalization fails, the raw path is compared in its place.
            realPath = path;
        }
        if (isFilePathNotEndWithSeparator(shareDir)) {
            // The trailing separator makes the raw prefix test match entries inside the directory,
            // not a sibling whose name only begins the same way.
            shareDir += File.separator;
        }
        String realShareDir;
        try {
            File parentFile = context.getFilesDir().getParentFile();
            // A null parent throws NullPointerException, which the IOException handler below does
            // not catch.
            Objects.requireNonNull(parentFile);
            realShareDir = parentFile.getCanonicalPath();
        } catch (IOException e) {
            HMSLog.i(TAG, "isSharePermitPath:  start ioException");
            realShareDir = shareDir;
        }

        // Only paths outside the app's private data directory may be shared
        return !(path.startsWith(shareDir) || path.startsWith(realShareDir)
                || realPath.startsWith(shareDir) || realPath.startsWith(realShareDir));
    }

    /**
     * Keeps the original parent and extension, e.g. "/d/a.txt" with "b" becomes "/d/b.txt".
     * Returns null for null input, a failed canonicalization or a failed renameTo.
     */
    public File rename(File toBeRenamed, String newName) {
        if (toBeRenamed == null) {
            // Nothing to rename.
            return null;
        }
        String newPathName;
        String fileExtension = getFileExtension(toBeRenamed);

        try {
            newPathName = toBeRenamed.getParentFile().getCanonicalPath() + File.separator + newName;
        } catch (IOException e) {
            HMSLog.e(TAG, "get newPathName happen exception. ");
            return null;
        }
        if (!TextUtils.isEmpty(fileExtension)) {
            newPathName += "." + getFileExtension(toBeRenamed);
        }
        File newFile = new File(newPathName);

        if (!toBeRenamed.renameTo(newFile)) {
            return null;
        }
        return newFile;
    }

    /**
     * Keeps everything up to and including the last separator, then appends the new name, e.g.
     * "/x/a.txt" with "b.txt" gives "/x/b.txt". Returns "" when either argument is empty or the
     * only separator is at index 0.
     */
    public String replaceFileName(String filePath, String fileName) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return "";
        }
        int start = filePath.lastIndexOf(File.separator);
        String newFilePath = "";
        if (start > 0) {
            newFilePath = filePath.substring(0, start + 1) + fileName;
        }
        HMSLog.d(TAG, "replaceFileName :" + newFilePath);
        return newFilePath;
    }
}
