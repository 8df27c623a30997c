package com.huawei.game.dev.gdp.android.sdk.forum.activity;

import android.os.Bundle;

import com.huawei.game.dev.gdp.android.sdk.forum.page.service.TopicDetailSignInService;

/**
 * The forum screen of one topic (post) and its comments.
 */
public class PgsMomentTopicDetailActivity extends ForumActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new TopicDetailSignInService(getActivityResultRegistry()));
    }
}
