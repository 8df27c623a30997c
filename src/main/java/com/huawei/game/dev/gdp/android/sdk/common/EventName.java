package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * Names of the forum's custom bus events.
 */
public enum EventName {
    /** A reply was posted on the reply page; payload: JSON {"topicId", "replyCount"}. */
    CUSTOM_POST_REPLY_ON_REPLY_PAGE("custom.post.reply.on.reply.page"),
    /** A comment was deleted on the reply page; payload: the comment id. */
    CUSTOM_DELETE_COMMENT_ON_REPLY_PAGE("custom.delete.comment.on.reply.page"),
    /** The bottom comment button was tapped; payload: the tag of the card that asks. */
    CUSTOM_CLICK_BOTTOM_COMMENT_BUTTON("custom.click.bottom.comment.button");

    private final String name;

    EventName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
