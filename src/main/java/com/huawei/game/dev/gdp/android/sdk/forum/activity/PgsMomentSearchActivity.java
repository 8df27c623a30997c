/*
 * Adds a search sign-in service as an observer of this screen's lifecycle and gives it the
 * activity result registry, after the base class has recorded the screen.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.activity;

import android.os.Bundle;

import com.huawei.game.dev.gdp.android.sdk.forum.page.service.SearchDetailSignInService;

/**
 * The forum screen of forum search.
 */
public class PgsMomentSearchActivity extends ForumActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new SearchDetailSignInService(getActivityResultRegistry()));
    }
}
