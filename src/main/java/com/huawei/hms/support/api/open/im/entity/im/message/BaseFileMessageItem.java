package com.huawei.hms.support.api.open.im.entity.im.message;

import com.huawei.hms.support.api.open.im.entity.im.rsp.TransferFileResponse;

/**
 * BaseFileMessageItem class. it is base class for file message.
 */
public class BaseFileMessageItem extends MessageItem {
    protected String fileName_;
    private String fileType_;
    /**
     * Starts true and no code here assigns it again, so the getter returns true for every
     * instance.
     */
    private boolean isMtsDownloadUrl_ = true;
    protected String url_;
    protected String forwardUrl_;
    /**
     * Size is kept as a string, copied unparsed from the builder.
     */
    private String mediaSize_;
    private String mid_;

    protected BaseFileMessageItem() {

    }

    /**
     * BaseFileMessageItem constructor
     *
     * @param builder builder
     */
    protected BaseFileMessageItem(MessageBuilder builder) {
        super(builder);
        fileName_ = builder.fileName;
        mediaSize_ = builder.mediaSize;
        fileType_ = builder.fileType;
        // Without a transfer response, url, forwardUrl and mid stay null until set through
        // setters. Subclasses accept that case only when a local URI is given.
        if (builder.transferFileRsp != null) {
            url_ = builder.transferFileRsp.getMediaUrl();
            forwardUrl_ = builder.transferFileRsp.getForwardMediaUrl();
            mid_ = builder.transferFileRsp.getMid();
        }
    }

    /**
     * Adds no file-specific checks; behaves exactly as MessageItem's check.
     */
    @Override
    protected void checkNecessaryParam() {
        super.checkNecessaryParam();
    }

    public String getFileName() {
        return fileName_;
    }

    public String getFileType() {
        return fileType_;
    }

    public String getForwardUrl() {
        return forwardUrl_;
    }

    public String getMediaSize() {
        return mediaSize_;
    }

    public String getMid() {
        return mid_;
    }

    public String getUrl() {
        return url_;
    }

    public boolean isMtsDownloadUrl() {
        return isMtsDownloadUrl_;
    }

    /**
     * set fileName
     *
     * @param fileName file name
     */
    public void setFileName(String fileName) {
        this.fileName_ = fileName;
    }

    /**
     * set FileType
     *
     * @param fileType  file type
     */
    public void setFileType(String fileType) {
        this.fileType_ = fileType;
    }

    /**
     * set ForwardUrl
     *
     * @param url forward url
     */
    public void setForwardUrl(String url) {
        this.forwardUrl_ = url;
    }

    /**
     * Set MediaSize
     *
     * @param mediaSize  media size
     */
    public void setMediaSize(String mediaSize) {
        this.mediaSize_ = mediaSize;
    }

    /**
     * Set Mid
     *
     * @param mid mid
     */
    public void setMid(String mid) {
        this.mid_ = mid;
    }

    /**
     * set Url
     *
     * @param url  url
     */
    public void setUrl(String url) {
        this.url_ = url;
    }
}
