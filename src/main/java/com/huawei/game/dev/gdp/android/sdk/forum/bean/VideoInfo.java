/*
 * Carries a video's URL, which has no setter here, and its cover image, which callers can read and
 * replace.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.bean;

import com.huawei.game.dev.gdp.android.sdk.imageloader.bean.ImageInfo;

/**
 * 帖子中的视频
 */
public class VideoInfo {
    private String videoUrl;
    private ImageInfo coverImage;

    public String getVideoUrl() {
        return videoUrl;
    }

    public ImageInfo getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(ImageInfo coverImage) {
        this.coverImage = coverImage;
    }
}
