package com.huawei.game.dev.gdp.android.sdk.forum.activity;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.huawei.game.dev.gdp.android.sdk.common.ForumExitHelper;

/**
 * A forum screen: open from onCreate to onDestroy, and closed with the others by ForumExitHelper.exit.
 * Its lifecycle and activity result registry carry the screen's sign-in service.
 */
public abstract class ForumActivity extends ComponentActivity {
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
