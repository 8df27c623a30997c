package com.huawei.game.dev.gdp.android.sdk.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open forum screens so that the forum can be left from any of them at once.
 */
public class ForumExitHelper {
    private static final List<Activity> SCREENS = new ArrayList<>();

    private ForumExitHelper() {
    }

    public static synchronized void add(Activity activity) {
        SCREENS.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        SCREENS.remove(activity);
    }

    /**
     * Finishes every open forum screen.
     */
    public static synchronized void exit() {
        for (Activity activity : new ArrayList<>(SCREENS)) {
            activity.finish();
        }
        SCREENS.clear();
    }
}
