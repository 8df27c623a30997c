/*
 * Plain mutable holder for one comment's nickname line; nothing is checked or derived, so the
 * three strings stay null and both stamp flags false until their setters run.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * What the nickname line of a comment shows: the name, its tag, the comment text and the stamps.
 */
public class CommentViewData {
    private String userName;

    private String userTag;

    private String content;

    /**
     * Set independently of showHost, so both stamps can be on at once; neither setter clears the
     * other flag.
     */
    private boolean showModerator;

    private boolean showHost;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowModerator() {
        return showModerator;
    }

    public void setShowModerator(boolean showModerator) {
        this.showModerator = showModerator;
    }

    public boolean isShowHost() {
        return showHost;
    }

    public void setShowHost(boolean showHost) {
        this.showHost = showHost;
    }
}
