/*
 * Describes an image message body: the URI, the height and width (both stored as strings), and a
 * flag saying whether the original image is sent.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * 功  能描述:图片消息body类 用于发送图片类型消息时 定义message体参数
 *
 */
public class ImageParam extends JsonBean {
    /**
     * 图片UUID
     */
    private String uri_;

    /**
     * 图片的高度 C单位像素
     */
    private String height_;

    /**
     * 图片的宽度 C单位像素
     */
    private String width_;

    /**
     * 是否为原图 C 0 否，1 是,默认 0
     */
    private boolean isOrigin_ = false;

    public String getHeight() {
        return height_;
    }

    public String getUri() {
        return uri_;
    }

    public String getWidth() {
        return width_;
    }

    /**
     * Returns false until setOrigin(true) is called, since the field starts as false.
     */
    public boolean isOrigin() {
        return isOrigin_;
    }

    /**
     * Height and width are stored as strings, so a pixel count such as 1080 is passed as "1080".
     */
    public void setHeight(String height) {
        this.height_ = height;
    }

    public void setOrigin(boolean isOrigin) {
        this.isOrigin_ = isOrigin;
    }

    public void setUri(String uri) {
        this.uri_ = uri;
    }

    public void setWidth(String width) {
        this.width_ = width;
    }

}
