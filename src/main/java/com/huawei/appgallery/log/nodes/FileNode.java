/*
 * Appends each log head line to rotating files named prefix-index-pid.log inside a configured
 * directory. init resolves the directory, scans the existing log files sorted by index, picks the
 * next index for a new file and deletes the oldest files beyond the count limit. println repeats
 * that rollover when the current file plus the new line would pass the size limit, then appends
 * the line. If the directory cannot be set up or a write fails, mIsOk turns false, and println
 * then writes nothing until the next init.
 */
package com.huawei.appgallery.log.nodes;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.log.LogNode;
import com.huawei.appgallery.log.LogParam;
import com.huawei.secure.android.common.util.SafeString;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FileNode implements LogNode {
    public static class LogFile {
        public static final int NAME_SPLIT_LENGTH = 3;

        /**
         * The name must split on '-' into exactly three parts with a numeric middle part, so
         * "Log-3-1234.log" gives index 3. "Log-3.log" and "Log-x-1.log" give null. The prefix and
         * extension are not checked, so any three-part name with a numeric middle part counts.
         */
        public static LogFile parse(File dir, String name) {
            try {
                String[] sections = name.split(SPLIT_REGEX);
                if (sections.length == NAME_SPLIT_LENGTH) {
                    int index = Integer.parseInt(sections[1]);
                    File file = new File(dir, name);
                    return new LogFile(file, index);
                }
            } catch (NumberFormatException ex) {
                // Some characters are not numbers.
            }
            return null;
        }

        public File file;

        public int index;

        public LogFile(File file, int index) {
            this.file = file;
            this.index = index;
        }
    }

    public static final String TAG = FileNode.class.getSimpleName();

    public static final String SPLIT_REGEX = "-";

    public static final String FILES_DIR = "/FilesDir/";

    public static final String EXT_FILES_DIRS = "/ExternalFilesDirs/";

    public int mFileCount;

    public int mFileSize;

    public String mFilePrefix;

    public File mLogDir;

    public LogFile mLogFile;

    /**
     * This stays false after a failed directory setup or a failed write. Only init sets it again.
     */
    public boolean mIsOk;

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                Log.w(TAG, "Exception when closing the closeable.");
            }
        }
    }

    public static List<LogFile> getLogFileList(File dir) {
        final List<LogFile> logFileList = new ArrayList<>();
        // The filter collects entries into the list and always returns false, so the array that
        // listFiles returns is empty and ignored.
        dir.listFiles((pdir, name) -> {
            File file = new File(pdir, name);
            if (file.isFile()) {
                LogFile logFile = LogFile.parse(pdir, name);
                if (logFile != null) {
                    logFileList.add(logFile);
                }
            }
            return false;
        });
        // The sort puts files in ascending index order, oldest first and highest last. Parsed
        // indexes cannot carry a minus sign, since a '-' would split the name, so the subtraction
        // cannot overflow.
        Collections.sort(logFileList, (logFile1, logFile2) -> logFile1.index - logFile2.index);
        return logFileList;
    }

    /**
     * An empty directory gives 0, so the first index is 1. Integer.MAX_VALUE + 1 wraps to a
     * negative number, and numbering then restarts at 1.
     */
    public static int getNextIndex(int curIndex) {
        int index = curIndex + 1;
        return index > 0 ? index : 1;
    }

    /**
     * For example, "/FilesDir/Log" becomes getFilesDir()/Log. The result is null when the matching
     * storage directory is unavailable.
     */
    public static File mapLogDir(Context context, String logDir) {
        if (logDir.startsWith(FILES_DIR)) {
            File dir = context.getFilesDir();
            return dir != null ? new File(dir, SafeString.substring(logDir, FILES_DIR.length())) : null;
        }
        if (logDir.startsWith(EXT_FILES_DIRS)) {
            File dir = context.getExternalFilesDir(null);
            return dir != null
                    ? new File(dir, SafeString.substring(logDir, EXT_FILES_DIRS.length()))
                    : null;
        }
        return new File(logDir);
    }

    public static boolean writeFile(File file, String content) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        OutputStreamWriter osw = null;
        try {
            // Append mode lets lines build up across calls, and each call opens and closes the
            // file.
            fos = new FileOutputStream(file, true);
            bos = new BufferedOutputStream(fos);
            osw = new OutputStreamWriter(bos, StandardCharsets.UTF_8);
            osw.write(content);
            osw.flush();
            return true;
        } catch (IOException ex) {
            Log.w(TAG, "Exception when writing the log file.");
            return false;
        } finally {
            // Streams are closed from the outermost writer inward.
            closeQuietly(osw);
            closeQuietly(bos);
            closeQuietly(fos);
        }
    }

    public void delLogFile(List<LogFile> logFileList) {
        // The list runs oldest first and ends with the just-added new file, so removals come from
        // the front. For example, 12 entries with a count of 10 delete the two lowest indexes. A
        // zero or negative difference deletes nothing.
        int delCount = logFileList.size() - mFileCount;
        for (int i = 0; i < delCount; ++i) {
            // A fresh iterator on each pass always takes the current first, oldest, entry.
            Iterator<LogFile> iterator = logFileList.iterator();
            if (iterator.hasNext()) {
                LogFile logFile = iterator.next();
                iterator.remove();
                // A failed delete is only logged, and the entry stays out of the list.
                if (!logFile.file.delete()) {
                    Log.e(TAG, "Failed to delete the log-file.");
                }
            }
        }
    }

    @Override
    public void init(Context context, LogParam logParam) {
        if (context == null || logParam == null) {
            throw new NullPointerException("context or param must not be null.");
        }
        this.mLogDir = mapLogDir(context, logParam.getLogDir());
        this.mFilePrefix = logParam.getFilePrefix();
        this.mFileSize = logParam.getFileSize();
        this.mFileCount = logParam.getFileCount();
        // An existing directory passes isDirectory, so mkdirs runs only when the directory, or one
        // of its parents, is missing.
        this.mIsOk = this.mLogDir != null && (this.mLogDir.isDirectory() || this.mLogDir.mkdirs());
        if (!this.mIsOk) {
            Log.e(TAG, "Failed to initialize the log-directory.");
            return;
        }
        List<LogFile> logFileList = getLogFileList(this.mLogDir);
        // The new file is added before delLogFile so that it counts toward mFileCount. Since it
        // sits last, it is never deleted while the count is at least 1, which LogParamImpl
        // guarantees.
        newLogFile(logFileList);
        delLogFile(logFileList);
    }

    public void newLogFile(List<LogFile> logFileList) {
        int lastIndex = 0;
        if (!logFileList.isEmpty()) {
            LogFile lastLogFile = logFileList.get(logFileList.size() - 1);
            lastIndex = lastLogFile.index;
        }
        int nextIndex = getNextIndex(lastIndex);
        int pid = android.os.Process.myPid();
        // For example, prefix "Log", last index 3 and pid 1234 give "Log-4-1234.log". The file
        // appears on disk only at its first write.
        String name = mFilePrefix + '-' + nextIndex + '-' + pid + ".log";
        LogFile newLogFile = new LogFile(new File(this.mLogDir, name), nextIndex);
        logFileList.add(newLogFile);
        this.mLogFile = newLogFile;
    }

    @Override
    public void println(String head, int level, String tag, String body, Throwable tr) {
        // Only head is written. This node does not use level, tag, body or the throwable.
        if (TextUtils.isEmpty(head)) {
            return;
        }
        if (!this.mIsOk || this.mLogFile == null || this.mLogDir == null) {
            return;
        }
        // length() is 0 for a file not yet on disk, and head.length() counts chars rather than
        // UTF-8 bytes. For example, 10485700 bytes plus a 100-char head passes a limit of 10485760
        // and starts a new file.
        long size = this.mLogFile.file.length() + head.length();
        if (size > this.mFileSize) {
            // Rescanning the directory makes the new index follow the highest index currently on
            // disk.
            List<LogFile> logFileList = getLogFileList(this.mLogDir);
            newLogFile(logFileList);
            delLogFile(logFileList);
        }
        // A failed write sets mIsOk to false, which makes every later println return early.
        this.mIsOk = writeFile(this.mLogFile.file, head + System.lineSeparator());
    }
}
