/*
 * Holds an uploaded image's id and URL, both fixed at construction. The original-image URL, width
 * and height are set afterwards and stay null or 0 until then.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.request;

/**
 * 发帖时的一张已上传图片
 */
public class UploadImageData {
    private final long id;
    private final String url;
    private String imageOriUrl;
    private int width;
    private int height;

    public UploadImageData(long id, String url) {
        this.id = id;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getImageOriUrl() {
        return imageOriUrl;
    }

    public void setImageOriUrl(String imageOriUrl) {
        this.imageOriUrl = imageOriUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
