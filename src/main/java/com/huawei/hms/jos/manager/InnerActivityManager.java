/*
 * Tracks the game's foreground state from activity lifecycle callbacks: a count of
 * started-but-not-stopped activities, and a weak reference to the last resumed activity. init
 * attaches the singleton to one Application, moving it off any earlier one and resetting both
 * values; until init runs, the count stays 0 and no activity is known. Readers use the volatile
 * fields without locking.
 */
package com.huawei.hms.jos.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the game's current (last resumed) activity and whether any of its activities is started,
 * learnt from the activity lifecycle callbacks of the application handed to init.
 */
public final class InnerActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final InnerActivityManager INSTANCE = new InnerActivityManager();

    private Application application;

    /**
     * Weak, so a finished activity can still be garbage collected; getCurrentActivity may then
     * return null.
     */
    private volatile WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private volatile int startedCount;

    private InnerActivityManager() {
    }

    public static InnerActivityManager get() {
        return INSTANCE;
    }

    /**
     * Registers the lifecycle callbacks on the context's application, once per application.
     *
     * @param context any context of the game
     */
    public synchronized void init(Context context) {
        Context appContext = context == null ? null : context.getApplicationContext();
        // Skips a null context, an application context that is not an Application, or the one
        // already registered, so callbacks are never registered twice on it.
        if (!(appContext instanceof Application) || appContext == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = (Application) appContext;
        currentActivity = new WeakReference<>(null);
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public boolean isAppVisible() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // During a transition B starts before A stops, so the count goes 1, 2, then 1 and
        // visibility stays true.
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative for stops of activities started before init
        // registered.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
