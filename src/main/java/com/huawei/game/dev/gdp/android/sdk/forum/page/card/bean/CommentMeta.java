package com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean;

/**
 * Publish time of a comment and the time it is shown at, both in milliseconds since the epoch as text.
 */
public class CommentMeta {
    private String publishTime;

    private String currentTime;

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
