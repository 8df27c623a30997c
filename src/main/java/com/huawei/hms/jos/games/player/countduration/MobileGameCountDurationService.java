/*
 * Runs a single process-wide play-time heartbeat for a mobile game. startGameCountDuration calls
 * s0.a with a null JSON, and PlayStartListener reads transactionId from the reply. It then
 * schedules HeartBeatRunnable on a one-thread scheduler, starting at once and repeating every 15
 * minutes. stopGameCountDuration cancels the loop and hands the stored id to endCountGameDuration.
 * The runnable also ends the transaction once when the app goes to the background, and on the next
 * foreground tick it calls startGameCountDuration again to obtain a new id and a new loop.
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

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mobile games count duration service
 */
public class MobileGameCountDurationService extends CountDurationBaseService implements IGameCountDuration {
    /**
     * A single thread runs every beat of this instance, so two runs of HeartBeatRunnable never
     * overlap.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Handle of the active repeating task, or null when none is scheduled; cancelHeartBeat clears
     * it and PlayStartListener replaces it.
     */
    private ScheduledFuture heartBeatFuture;

    /**
     * Written by PlayStartListener and never cleared, so stop and end calls after a loop finishes
     * reuse the last id received.
     */
    private String transactionId;

    /**
     * Static flag set after the runnable has ended the transaction for a background app; the next
     * foreground tick reads it to restart counting, and startGameCountDuration resets it.
     */
    private static boolean backgroundStopped;

    private MobileGameCountDurationService() {
    }

    public static MobileGameCountDurationService get() {
        return InstanceHolder.instance;
    }

    /**
     * start count duration
     */
    @Override
    public void startGameCountDuration() {
        HMSLog.i("MobileGameCountDurationService", "start count game duration");
        // Cancels any running loop before a new start, so repeated calls never leave two schedules
        // sending beats.
        cancelHeartBeat();
        backgroundStopped = false;
        Activity activity = getActivity();
        if (!isValidActivity(activity)) {
            return;
        }
        // The success listener receives the JSON reply that carries the new transactionId, and
        // failures are only logged.
        new s0(activity, null).a((JSONObject) null).addOnSuccessListener(new PlayStartListener())
                .addOnFailureListener(new CountDurationBaseService.CountDurationFailureListener());
    }

    /**
     * stop count duration
     */
    @Override
    public void stopGameCountDuration() {
        cancelHeartBeat();
        // Ends the transaction with the last stored id; if no id was ever received, the base
        // method returns without sending anything.
        endCountGameDuration(transactionId);
    }

    private void cancelHeartBeat() {
        if (heartBeatFuture == null) {
            return;
        }
        HMSLog.i("MobileGameCountDurationService", "future is not empty");
        // cancel(true) may interrupt a beat already running on the scheduler thread, including the
        // one that called this method.
        heartBeatFuture.cancel(true);
        heartBeatFuture = null;
    }

    /**
     * inner send heart beat java class
     */
    private class HeartBeatRunnable implements Runnable {
        private void sendHeartBeat() {
            HMSLog.i("MobileGameCountDurationService", "loop send heart beat");
            Activity activity = getActivity();
            // With no usable activity or no id, the loop stops itself and then ends the
            // transaction.
            if (!isValidActivity(activity) || TextUtils.isEmpty(transactionId)) {
                cancelHeartBeat();
                endCountGameDuration(MobileGameCountDurationService.this.transactionId);
                return;
            }
            new s0(activity, null).b(MobileGameCountDurationService.this.transactionId)
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Activity activity = getActivity();
                            // Checks the activity again because it may have finished while the
                            // asynchronous reply was pending.
                            if (!isValidActivity(activity)) {
                                cancelHeartBeat();
                                endCountGameDuration(MobileGameCountDurationService.this.transactionId);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // Only an ApiException stops the loop and ends the transaction; any other
                    // exception leaves the schedule running.
                    if (e instanceof ApiException) {
                        int rtnCode = ((ApiException) e).getStatusCode();
                        HMSLog.w("MobileGameCountDurationService", "send heart beat rtnCode: " + rtnCode);
                        cancelHeartBeat();
                        endCountGameDuration(MobileGameCountDurationService.this.transactionId);
                    }
                }
            });
        }

        @Override
        public void run() {
            // On the first background tick the transaction is ended once, and later background
            // ticks only log; the schedule keeps firing every period throughout.
            if (!Utils.isAppVisible()) {
                HMSLog.i("MobileGameCountDurationService", "background app, no need to loop");
                if (!backgroundStopped) {
                    HMSLog.w("MobileGameCountDurationService", "stop submit play start");
                    endCountGameDuration(MobileGameCountDurationService.this.transactionId);
                }
                backgroundStopped = true;
                return;
            }
            // First foreground tick after a background stop sends no beat; startGameCountDuration
            // cancels this loop, and a successful reply schedules a fresh one with a new id.
            if (backgroundStopped) {
                HMSLog.i("MobileGameCountDurationService", "foreground app, loop again");
                backgroundStopped = false;
                startGameCountDuration();
                return;
            }
            sendHeartBeat();
        }
    }

    /**
     * inner play start success java class
     */
    private class PlayStartListener implements OnSuccessListener<String> {
        @Override
        public void onSuccess(String result) {
            HMSLog.i("MobileGameCountDurationService", "play start success");
            // An empty reply keeps the old id and schedules no loop.
            if (TextUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject resultJson = new JSONObject(result);
                // getString throws JSONException when the key is missing, so control jumps to the
                // catch and nothing is scheduled.
                transactionId = resultJson.getString("transactionId");
                if (TextUtils.isEmpty(transactionId)) {
                    HMSLog.w("MobileGameCountDurationService", "transactionId is invalid");
                    return;
                }
                cancelHeartBeat();
                // An initial delay of 0 sends the first beat immediately, and later beats follow
                // every SCHEDULED_PERIOD minutes.
                heartBeatFuture = scheduler.scheduleAtFixedRate(new HeartBeatRunnable(), 0, SCHEDULED_PERIOD,
                        TimeUnit.MINUTES);
            } catch (JSONException e) {
                HMSLog.w("MobileGameCountDurationService", "get transId parse json failed");
            }
        }
    }

    /**
     * holder ensure mobile game count duration service thread safe
     */
    private static class InstanceHolder {
        /**
         * Built by class initialization on the first call to get(), so every call returns this
         * same object.
         */
        private static final MobileGameCountDurationService instance = new MobileGameCountDurationService();
    }
}
