/*
 * Read-only holder for one image of a post: id, display URL, original URL, and pixel width and
 * height. There are no setters, so any field never filled reads as 0 or null.
 */
package com.huawei.game.dev.gdp.android.sdk.imageloader.bean;

/**
 * 帖子中的一张图片（由服务端JSON解析）
 */
public class ImageInfo {
    private long id;
    private String url;
    private String oriUrl;
    private int width;
    private int height;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getOriUrl() {
        return oriUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
