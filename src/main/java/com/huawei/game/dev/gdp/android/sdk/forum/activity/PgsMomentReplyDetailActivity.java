package com.huawei.game.dev.gdp.android.sdk.forum.activity;

/**
 * The forum screen of one comment and its replies.
 */
public class PgsMomentReplyDetailActivity extends ForumActivity {
}
