package com.huawei.game.dev.gdp.android.sdk.forum.activity;

/**
 * The forum screen of the posts of one plate (board).
 */
public class PgsMomentPlateDetailActivity extends ForumActivity {
}
