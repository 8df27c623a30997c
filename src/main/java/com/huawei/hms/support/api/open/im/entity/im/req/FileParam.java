/*
 * Wraps a single file URI used when sending file, image, audio or video messages. The no-argument
 * constructor leaves the URI null for setFileUri to fill later.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * 功  能描述:发送文件，图片，语音和视频的类型的消息时请求实体类
 *
 */
public class FileParam extends JsonBean {
    /**
     *  文件uri
     */
    private String fileUri_;


    public FileParam() {
    }

    /**
     * 构造函数
     *
     * @param fileUri
     *            文件uri
     */
    public FileParam(final String fileUri) {
        this.fileUri_ = fileUri;
    }

    public String getFileUri() {
        return fileUri_;
    }

    public void setFileUri(final String fileUri) {
        this.fileUri_ = fileUri;
    }
}
