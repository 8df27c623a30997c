/*
 * Holds the video id, title, cover image URL and center image URL that an overlay shows. Each
 * setter returns this so calls can be chained, for example new
 * VideoBaseInfo().setVideoId(id).setTitle(t). All fields stay null until set, and nothing checks
 * them.
 */
package com.huawei.game.dev.gdp.android.sdk.video.api;

/**
 * What a video overlay shows before and around the video.
 */
public class VideoBaseInfo {
    private String videoId;

    private String title;

    private String coverUrl;

    private String centerImageUrl;

    public String getVideoId() {
        return videoId;
    }

    public VideoBaseInfo setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public VideoBaseInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public VideoBaseInfo setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public String getCenterImageUrl() {
        return centerImageUrl;
    }

    public VideoBaseInfo setCenterImageUrl(String centerImageUrl) {
        this.centerImageUrl = centerImageUrl;
        return this;
    }
}
