/*
 * Holds the log settings, each with a default, and offers a builder whose setters check each value
 * against a range. A setter given an out-of-range value keeps the current value without any error.
 * The builder writes straight into a single instance, and build hands back that same instance, so
 * setters called after build still change the returned params. Readers use the getters.
 */
package com.huawei.appgallery.log.impl;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.log.LogNode;
import com.huawei.appgallery.log.LogParam;

import java.util.ArrayList;
import java.util.List;

public class LogParamImpl extends LogParam {
    public static final int DEFAULT_LOG_COUNT = 10;

    /**
     * 10 * 1024 * 1024 is 10485760 bytes, and setFileSize accepts sizes from 1 up to one byte
     * below MAX_LOG_FILE_SIZE.
     */
    public static final int DEFAULT_LOG_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * setFileCount accepts 1 to 49, and 50 itself is rejected.
     */
    public static final int MAX_LOG_COUNT = 50;

    public static final int MAX_LOG_FILE_SIZE = 10 * 1024 * 1024;

    public static final class BuilderImpl extends Builder {

        /**
         * Every setter mutates this one object, and build returns it without copying.
         */
        public final LogParamImpl mLogParamImpl = new LogParamImpl();

        @Override
        public Builder addLogNode(LogNode logNode) {
            // Duplicates are kept, so a node added twice appears twice in the list.
            this.mLogParamImpl.mLogNodeList.add(logNode);
            return this;
        }

        @Override
        public LogParamImpl build() {

            return this.mLogParamImpl;
        }

        @Override
        public Builder setBuildLogLine(boolean isBuildLogLine) {
            this.mLogParamImpl.mIsBuildLogLine = isBuildLogLine;
            return this;
        }

        @Override
        public Builder setFileCount(int fileCount) {
            // For example, 0 or 50 leaves the current value (10 by default), while 20 is stored.
            if (fileCount > 0 && fileCount < MAX_LOG_COUNT) {
                this.mLogParamImpl.mFileCount = fileCount;
            }
            return this;
        }

        @Override
        public Builder setFilePrefix(String filePrefix) {
            // matches needs the whole string to be 1 to 32 letters, digits or underscores, so
            // "app_log" is kept and "app-log" is rejected. This matters because FileNode splits
            // file names on '-'.
            if (!TextUtils.isEmpty(filePrefix) && filePrefix.matches("\\w{1,32}")) {
                this.mLogParamImpl.mFilePrefix = filePrefix;
            }
            return this;
        }

        @Override
        public Builder setFileSize(int fileSize) {
            if (fileSize > 0 && fileSize < MAX_LOG_FILE_SIZE) {
                this.mLogParamImpl.mFileSize = fileSize;
            }
            return this;
        }

        @Override
        public Builder setLevel(int level) {
            // The range runs from Log.VERBOSE (2) to Log.ERROR (6), so Log.ASSERT (7) is rejected.
            if (level >= Log.VERBOSE && level <= Log.ERROR) {
                this.mLogParamImpl.mLevel = level;
            }
            return this;
        }

        @Override
        public Builder setLogDir(String logDir) {
            // The value is not checked. FileNode maps a leading /FilesDir/ or /ExternalFilesDirs/
            // to the app's directories and uses any other path as given.
            this.mLogParamImpl.mLogDir = logDir;
            return this;
        }

        @Override
        public Builder setTraceStack(boolean isTraceStack) {
            this.mLogParamImpl.mIsTraceStack = isTraceStack;
            return this;
        }
    }

    public final List<LogNode> mLogNodeList = new ArrayList<>();

    /**
     * With the default INFO level, LogImpl.isLoggable refuses the DEBUG and VERBOSE levels.
     */
    public int mLevel = Log.INFO;

    public boolean mIsTraceStack = false;
    public boolean mIsBuildLogLine = true;

    /**
     * FileNode resolves this default to a "Log" subdirectory of the app's internal files
     * directory.
     */
    public String mLogDir = "/FilesDir/Log";

    public String mFilePrefix = "Log";

    public int mFileSize = DEFAULT_LOG_FILE_SIZE;

    public int mFileCount = DEFAULT_LOG_COUNT;

    @Override
    public String dump() {
        // Level is printed as its numeric priority, for example 4 for INFO.
        return "LogParam: {" + "  Level: " + this.mLevel + System.lineSeparator() + "  IsTraceStack: "
                + this.mIsTraceStack + System.lineSeparator() + "  LogNodeList(Size): " + this.mLogNodeList.size()
                + System.lineSeparator() + "  LogDir: " + this.mLogDir + System.lineSeparator() + "  FilePrefix: "
                + this.mFilePrefix + System.lineSeparator() + "  FileSize: " + this.mFileSize + System.lineSeparator()
                + "  FileCount: " + this.mFileCount + System.lineSeparator() + "}";
    }

    @Override
    public int getFileCount() {
        return mFileCount;
    }

    @Override
    public String getFilePrefix() {
        return mFilePrefix;
    }

    @Override
    public int getFileSize() {
        return mFileSize;
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public String getLogDir() {
        return mLogDir;
    }

    @Override
    public List<LogNode> getLogNodeList() {
        return mLogNodeList;
    }

    @Override
    public boolean isBuildLogLine() {
        return mIsBuildLogLine;
    }

    @Override
    public boolean isTraceStack() {
        return this.mIsTraceStack;
    }
}
