package com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean;

/**
 * Payload of a reply event: the topic and its new reply count.
 */
public class EventContent {
    private long topicId;

    private int replyCount;

    public long getTopicId() {
        return topicId;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
