/*
 * Adds a reply-detail sign-in service as an observer of this screen's lifecycle and gives it the
 * activity result registry, after the base class has recorded the screen.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.activity;

import android.os.Bundle;

import com.huawei.game.dev.gdp.android.sdk.forum.page.service.ReplyDetailSignInService;

/**
 * The forum screen of one comment and its replies.
 */
public class PgsMomentReplyDetailActivity extends ForumActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new ReplyDetailSignInService(getActivityResultRegistry()));
    }
}
