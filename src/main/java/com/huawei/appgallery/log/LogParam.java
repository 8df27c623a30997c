/*
 * Declares the log settings as abstract getters, with an abstract builder behind a static factory,
 * so callers set the level, nodes and the file node's count, size, prefix and directory without
 * naming the implementation class.
 */
package com.huawei.appgallery.log;

import com.huawei.appgallery.log.impl.LogParamImpl;

import java.util.List;

/**
 * The settings of the log: level, nodes and the files of the file node.
 */
public abstract class LogParam {
    public abstract int getFileCount();

    public abstract String getFilePrefix();

    public abstract int getFileSize();

    public abstract int getLevel();

    public abstract String getLogDir();

    public abstract List<LogNode> getLogNodeList();

    public abstract boolean isBuildLogLine();

    public abstract boolean isTraceStack();

    public abstract String dump();

    /**
     * Builder of LogParam.
     */
    public abstract static class Builder {
        public static Builder newBuilder() {
            // The only place the concrete builder is named; each call returns a new builder, so
            // settings given to one build do not carry into the next.
            return new LogParamImpl.BuilderImpl();
        }

        public abstract Builder addLogNode(LogNode logNode);

        public abstract Builder setBuildLogLine(boolean isBuildLogLine);

        public abstract Builder setFileCount(int fileCount);

        public abstract Builder setFilePrefix(String filePrefix);

        public abstract Builder setFileSize(int fileSize);

        public abstract Builder setLevel(int level);

        public abstract Builder setLogDir(String logDir);

        public abstract Builder setTraceStack(boolean isTraceStack);

        public abstract LogParam build();
    }
}
