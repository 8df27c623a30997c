package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;

/**
 * Reports a change of sort order on the topic and reply lists (to the log).
 */
public class ReplyReporter {
    private static final String TAG = "ReplyReporter";

    private ReplyReporter() {
    }

    public static void reportTopicSort(Context context) {
        Logger.info(TAG, "topic sort: " + ForumStateHolder.getInstance().getTopicState().getSortType());
    }

    public static void reportReplySort(Context context) {
        Logger.info(TAG, "reply sort: " + ForumStateHolder.getInstance().getReplyState().getSortType());
    }
}
