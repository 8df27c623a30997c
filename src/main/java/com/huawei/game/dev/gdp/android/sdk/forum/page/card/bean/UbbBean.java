/*
 * Holds a post's UBB markup text together with the images, video and votes it refers to. Only
 * getters are defined, so any field that nothing has filled stays at its default: 0 for the post
 * type and null for the others.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean;

import com.huawei.game.dev.gdp.android.sdk.forum.bean.VideoInfo;
import com.huawei.game.dev.gdp.android.sdk.forum.vote.bean.VoteDetailBean;
import com.huawei.game.dev.gdp.android.sdk.imageloader.bean.ImageInfo;

import java.util.List;

/**
 * 帖子内容（UBB标记文本）及其引用的图片、视频与投票
 */
public class UbbBean {
    /**
     * 1: 文字后带视频；2: 只有图片
     */
    private int postType;
    private String content;
    /**
     * May be null, because nothing in this class initialises it; check before iterating.
     */
    private List<ImageInfo> imageList;
    private VideoInfo videoInfo;
    private List<VoteDetailBean> voteList;

    public int getPostType() {
        return postType;
    }

    public String getContent() {
        return content;
    }

    public List<ImageInfo> getImageList() {
        return imageList;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public List<VoteDetailBean> getVoteList() {
        return voteList;
    }
}
