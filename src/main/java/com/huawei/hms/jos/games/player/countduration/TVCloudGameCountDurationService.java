/*
 * Keeps one cloud-game duration counter per key on TV devices, with the instances held in a static
 * map. startCloudGameCountDuration checks the activity, the device type and the subContentId in
 * the request, then calls s0.a with that request. PlayStartListener stores the returned
 * transactionId and the reply's interval, and startHeartBeat schedules HeartBeatRunnable at that
 * period. Heartbeat problems only cancel the schedule; only stopCloudGameCountDuration calls
 * endCountGameDuration.
 */
package com.huawei.hms.jos.games.player.countduration;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.game.s0;
import com.huawei.hms.jos.util.Utils;
import com.huawei.hms.support.log.HMSLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TV cloud games count duration service
 */
public class TVCloudGameCountDurationService extends CountDurationBaseService implements ICloudGameCountDuration {
    /**
     * An instance registered for a key stays here for the life of the process, so the same key
     * always maps to the same service.
     */
    private static final Map<String, TVCloudGameCountDurationService> services = new ConcurrentHashMap<>();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private ScheduledFuture heartBeatFuture;

    private String transactionId;

    /**
     * Read from the request only to check that it is present; no other code shown here uses it.
     */
    private String subContentId;

    private TVCloudGameCountDurationService() {
    }

    /**
     * An unknown key creates and registers a new instance; a null key makes ConcurrentHashMap.get
     * throw NullPointerException.
     */
    public static TVCloudGameCountDurationService get(String key) {
        TVCloudGameCountDurationService service = services.get(key);
        if (service == null) {
            service = new TVCloudGameCountDurationService();
            services.put(key, service);
        }
        return service;
    }

    /**
     * start cloud game count duration
     */
    @Override
    public void startCloudGameCountDuration(JSONObject reqJson) {
        HMSLog.i("CloudGameCountDurationService", "start count cloud game duration");
        // The previous loop is cancelled even when the checks below reject the new request.
        cancelHeartBeat();
        Activity activity = getActivity();
        if (!isValidActivity(activity)) {
            return;
        }
        // On devices that Utils.isTv rejects, the call ends here without logging.
        if (!Utils.isTv(activity)) {
            return;
        }
        if (reqJson == null) {
            HMSLog.e("CloudGameCountDurationService", "reqJson is null");
            return;
        }
        // optString returns an empty string for an absent key, so a missing subContentId is
        // rejected by the next check.
        subContentId = reqJson.optString("subContentId");
        if (TextUtils.isEmpty(subContentId)) {
            HMSLog.e("CloudGameCountDurationService", "params error");
            return;
        }
        new s0(activity, null).a(reqJson).addOnSuccessListener(new PlayStartListener())
                .addOnFailureListener(new CountDurationFailureListener());
    }

    /**
     * stop cloud game count duration
     */
    @Override
    public void stopCloudGameCountDuration() {
        cancelHeartBeat();
        // Only this path ends the transaction.
        endCountGameDuration(transactionId);
    }

    private void cancelHeartBeat() {
        if (heartBeatFuture == null) {
            return;
        }
        HMSLog.i("CloudGameCountDurationService", "future is not empty");
        heartBeatFuture.cancel(true);
        heartBeatFuture = null;
    }

    private void startHeartBeat(long interval) {
        // Guards against a reply whose transactionId value is empty; in that case no loop is
        // scheduled.
        if (TextUtils.isEmpty(transactionId)) {
            HMSLog.w("CloudGameCountDurationService", "transactionId is invalid");
            return;
        }
        // A reply interval of 0 or less falls back to 15, while for example 5 gives a beat every 5
        // minutes.
        long periodTime = getInterval(interval);
        HMSLog.i("CloudGameCountDurationService", "heart interval period : " + periodTime);
        // Cancelling first means a second start reply replaces the existing loop rather than
        // adding another.
        cancelHeartBeat();
        heartBeatFuture =
                scheduler.scheduleAtFixedRate(new HeartBeatRunnable(), 0, periodTime, TimeUnit.MINUTES);
    }

    /**
     * inner send heart beat java class
     */
    private class HeartBeatRunnable implements Runnable {
        private void sendHeartBeat() {
            HMSLog.i("CloudGameCountDurationService", "loop send heart beat");
            Activity activity = getActivity();
            // The loop stops without ending the transaction, and the id stays stored for
            // stopCloudGameCountDuration.
            if (!isValidActivity(activity) || TextUtils.isEmpty(transactionId)) {
                cancelHeartBeat();
                return;
            }
            new s0(activity, null).b(transactionId).addOnSuccessListener(
                    new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Activity activity = getActivity();
                            // The activity may have finished while the reply was pending, so the
                            // loop is cancelled in that case.
                            if (!isValidActivity(activity)) {
                                cancelHeartBeat();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only an ApiException cancels the loop; other exceptions leave it scheduled.
                    if (e instanceof ApiException) {
                        int rtnCode = ((ApiException) e).getStatusCode();
                        HMSLog.w("CloudGameCountDurationService", "send heart beat rtnCode: " + rtnCode);
                        cancelHeartBeat();
                    }
                }
            });
        }

        @Override
        public void run() {
            // There is no visibility check, so beats continue in the background as long as the
            // current activity is non-null and not finishing.
            sendHeartBeat();
        }
    }

    /**
     * inner play start success java class
     */
    private class PlayStartListener implements OnSuccessListener<String> {

        @Override
        public void onSuccess(String result) {
            HMSLog.i("CloudGameCountDurationService", "play start success");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject resultJson = new JSONObject(result);
                // A missing transactionId throws here and is logged by the catch, so no loop is
                // started.
                transactionId = resultJson.getString("transactionId");
                // An absent interval defaults to 15; a present value of 0 or less is replaced
                // later by getInterval.
                final long interval = resultJson.optLong("interval", SCHEDULED_PERIOD);
                startHeartBeat(interval);
            } catch (JSONException e) {
                HMSLog.w("CloudGameCountDurationService", "get transId or interval parse json failed");
            }
        }
    }
}
