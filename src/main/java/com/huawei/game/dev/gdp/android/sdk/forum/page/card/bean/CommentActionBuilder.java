package com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean;

import com.huawei.game.dev.gdp.android.sdk.common.EventBus;
import com.huawei.game.dev.gdp.android.sdk.common.EventName;

/**
 * Tells the reply page that a comment was deleted, so its lists reload.
 */
public class CommentActionBuilder {
    private long commentId;

    public static CommentActionBuilder builder() {
        return new CommentActionBuilder();
    }

    public CommentActionBuilder setCommentId(long commentId) {
        this.commentId = commentId;
        return this;
    }

    public CommentAction build() {
        return new CommentAction(commentId);
    }

    /**
     * A built action, sent on the forum bus with the comment id as payload.
     */
    public static class CommentAction {
        private final long commentId;

        CommentAction(long commentId) {
            this.commentId = commentId;
        }

        public void send() {
            EventBus.getInstance().getBus().publish(EventName.CUSTOM_DELETE_COMMENT_ON_REPLY_PAGE.getName(), commentId);
        }
    }
}
