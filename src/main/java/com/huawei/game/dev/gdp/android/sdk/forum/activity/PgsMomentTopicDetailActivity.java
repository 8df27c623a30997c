package com.huawei.game.dev.gdp.android.sdk.forum.activity;

/**
 * The forum screen of one topic (post) and its comments.
 */
public class PgsMomentTopicDetailActivity extends ForumActivity {
}
