/*
 * Holds the helpers the duration counters share: they look up the current activity, reject a null
 * or finishing one, and turn a non-positive heartbeat interval into the default period.
 * endCountGameDuration passes a stored transaction id to s0.a, and subclasses call it when
 * stopping. Failures of that call go to CountDurationFailureListener, which only logs them.
 */
package com.huawei.hms.jos.games.player.countduration;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.game.s0;
import com.huawei.hms.jos.manager.InnerActivityManager;
import com.huawei.hms.support.log.HMSLog;

/**
 * base service for counting game duration
 */
public class CountDurationBaseService {
    /**
     * Subclasses schedule with TimeUnit.MINUTES, so this means 15 minutes between heartbeats.
     */
    public static final long SCHEDULED_PERIOD = 15L;

    /**
     * end count game duration
     *
     * @param transactionId transactionId
     */
    public void endCountGameDuration(String transactionId) {
        HMSLog.i("CountDurationService", "end count game duration");
        Activity activity = getActivity();
        if (!isValidActivity(activity)) {
            return;
        }
        // A null or empty id, e.g. stop called before any start response arrived, makes this a
        // no-op, so nothing is sent.
        if (TextUtils.isEmpty(transactionId)) {
            return;
        }
        new s0(activity, null).a(transactionId).addOnFailureListener(new CountDurationFailureListener());
    }

    public Activity getActivity() {
        return InnerActivityManager.get().getCurrentActivity();
    }

    public boolean isValidActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            HMSLog.w("CountDurationService", "activity is invalid");
            return false;
        }
        return true;
    }

    public long getInterval(long interval) {
        // Maps 0 or -5 to 15, while 30 stays 30.
        return interval <= 0 ? SCHEDULED_PERIOD : interval;
    }

    public class CountDurationFailureListener implements OnFailureListener {
        @Override
        public void onFailure(Exception e) {
            // Failures that are not ApiException are dropped without a log line.
            if (e instanceof ApiException) {
                int rtnCode = ((ApiException) e).getStatusCode();
                HMSLog.w("CountDurationService", "count duration failure listener rtnCode: " + rtnCode);
            }
        }
    }
}
