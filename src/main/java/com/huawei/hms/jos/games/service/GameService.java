/*
 * Bound Android service whose binder lets only the HMS package, identified from the Binder calling
 * uid, trigger in-game UI. Calls from any other package, or when the HMS package name cannot be
 * resolved, are logged and dropped. showDisplayName polls the main looper for a usable current
 * activity before showing a login notice. showUnlockAchievement passes the current activity and
 * the achievement name straight to m0.
 */
package com.huawei.hms.jos.games.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.game.m0;
import com.huawei.hms.jos.IGameService;
import com.huawei.hms.jos.manager.InnerActivityManager;
import com.huawei.hms.jos.util.Utils;
import com.huawei.hms.support.api.game.ui.topnotice.TopNoticeService;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.StringUtil;

public class GameService extends Service {

    GameServiceBinder binder = new GameServiceBinder();
    /**
     * One counter on the service shared by every showDisplayName call; each call resets it to 0,
     * so overlapping calls share the same retry budget.
     */
    private int retryCount;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private class GameServiceBinder extends IGameService.Stub {
        @Override
        public void showDisplayName(final String displayName) {
            // The calling uid is only meaningful on the binder thread, so the caller is identified
            // here before any work is posted to the main thread.
            String packageName = getApplicationContext().getPackageManager().getNameForUid(Binder.getCallingUid());
            String hmsPackageName = Utils.getHMSPackageName(getApplicationContext());
            if (TextUtils.isEmpty(hmsPackageName)) {
                HMSLog.e("GameService", "hmsPackageName is null.");
                return;
            }
            if (!hmsPackageName.equals(packageName)) {
                HMSLog.i("GameService", "calling packageName:" + packageName);
                return;
            }
            HMSLog.i("GameService", "start show displayName");
            retryCount = 0;
            final Handler handler = new Handler(Looper.getMainLooper());
            // Polls on the main thread until a usable activity appears, giving up after 5 retries.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Trace: runs with retryCount 0 through 4 that find no valid activity each
                    // repost after 100 ms, and the run at 5 stops. That is at most six attempts
                    // over about 500 ms.
                    if (retryCount >= 5) {
                        handler.removeCallbacks(this);
                        return;
                    }
                    Activity activity = InnerActivityManager.get().getCurrentActivity();
                    if (isActivityValid(activity)) {
                        TopNoticeService.getInstance().showLoginNotice(activity, displayName);
                        handler.removeCallbacks(this);
                    } else {
                        handler.postDelayed(this, 100);
                        retryCount++;
                    }
                }
            });
        }

        @Override
        public void showUnlockAchievement(String achievementId, String achievementName) {
            String packageName = getApplicationContext().getPackageManager().getNameForUid(Binder.getCallingUid());
            String hmsPackageName = Utils.getHMSPackageName(getApplicationContext());
            if (TextUtils.isEmpty(hmsPackageName)) {
                HMSLog.e("GameService", "hmsPackageName is null.");
                return;
            }
            if (!hmsPackageName.equals(packageName)) {
                HMSLog.i("GameService", "calling packageName:" + packageName);
                return;
            }
            // Unlike showDisplayName, the current activity goes through without the
            // isActivityValid check or any retry.
            m0.a().a(InnerActivityManager.get().getCurrentActivity(), achievementName);
        }
    }

    /**
     * Returns false for a null, destroyed or finishing activity, and logs the result either way.
     */
    private boolean isActivityValid(Activity activity){
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            HMSLog.e("GameService", "activity is invalid: " + StringUtil.objDesc(activity));
            return false;
        }
        HMSLog.i("GameService", "activity is valid: " + StringUtil.objDesc(activity));
        return true;
    }
}
