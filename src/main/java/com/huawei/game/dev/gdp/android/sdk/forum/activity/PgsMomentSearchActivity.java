package com.huawei.game.dev.gdp.android.sdk.forum.activity;

/**
 * The forum screen of forum search.
 */
public class PgsMomentSearchActivity extends ForumActivity {
}
