/*
 * Exposes a vote's id, which has no setter and defaults to 0.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.vote.bean;

/**
 * 帖子中的投票
 */
public class VoteDetailBean {
    private long voteId;

    public long getVoteId() {
        return voteId;
    }
}
