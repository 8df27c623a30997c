package com.huawei.game.dev.gdp.android.sdk.forum.activity;

import android.os.Bundle;

import com.huawei.game.dev.gdp.android.sdk.forum.page.service.PlateDetailSignInService;

/**
 * The forum screen of the posts of one plate (board).
 */
public class PgsMomentPlateDetailActivity extends ForumActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new PlateDetailSignInService(getActivityResultRegistry()));
    }
}
