package com.huawei.game.dev.gdp.android.sdk.forum.activity;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.game.dev.gdp.android.sdk.common.ForumExitHelper;

/**
 * A forum screen: open from onCreate to onDestroy, and closed with the others by ForumExitHelper.exit.
 */
public abstract class ForumActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForumExitHelper.add(this);
    }

    @Override
    protected void onDestroy() {
        ForumExitHelper.remove(this);
        super.onDestroy();
    }
}
