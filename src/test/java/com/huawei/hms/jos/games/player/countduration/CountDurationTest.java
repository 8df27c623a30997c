/*
 * Drives the mobile and TV cloud play-time services through a game's lifecycle, with each
 * service's private scheduler field replaced by reflection with a ManualScheduler. Heartbeats then
 * run only when a test calls beat(), and the recorded delay, period and unit can be asserted.
 * Tests measure growth of s0.sessions() against a size taken beforehand, and inspect the beats and
 * ended of the entries. manualScheduler must be called before a service starts counting, because
 * only scheduleAtFixedRate calls made after the swap are captured. tearDown clears the interval
 * property and destroys the engine so each test starts afresh.
 */
package com.huawei.hms.jos.games.player.countduration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.game.s0;
import com.huawei.hms.jos.TestGame;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountDurationTest {
    /**
     * Stands in for the services' scheduler, whose periods are minutes: it keeps the schedule and
     * runs a beat when the test says the period has passed.
     */
    static final class ManualScheduler extends ScheduledThreadPoolExecutor {
        /**
         * The command the service passed to scheduleAtFixedRate; beat() runs it directly on the
         * test thread instead of on a pool thread.
         */
        Runnable beat;

        /**
         * This field and the next two keep the scheduling arguments exactly as passed, so tests
         * can assert a zero delay and a 15- or 5-minute period.
         */
        long delay;

        long period;

        TimeUnit unit;

        /**
         * Future of a do-nothing task set a day out, so it never completes during a test. It
         * serves only as the handle the service cancels and that beat() checks.
         */
        ScheduledFuture<?> future;

        ManualScheduler() {
            // One core thread is enough because only placeholder tasks are ever queued on the
            // pool.
            super(1);
        }

        @Override
        public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
            // Each call overwrites the previous beat and future, so only the latest schedule is
            // tracked; the replacement test grabs the first future before a second call replaces
            // it.
            this.beat = command;
            this.delay = initialDelay;
            this.period = period;
            this.unit = unit;
            // Uses schedule rather than scheduleAtFixedRate so the real command never runs on its
            // own.
            future = super.schedule(() -> { }, 1, TimeUnit.DAYS);
            return future;
        }

        boolean beat() {
            // Returns false when nothing was scheduled or the service cancelled its future, which
            // is how tests assert that counting stopped.
            if (future == null || future.isCancelled()) {
                return false;
            }
            beat.run();
            return true;
        }
    }

    @After
    public void tearDown() {
        // The TV test sets this interval; clearing it keeps the 15-minute period for the other
        // tests.
        System.clearProperty("jos.playtime.interval");
        GameMediaEngine.destroy();
    }

    @Test
    public void mobileGameCountsFromStartToStopWithBackgroundBreak() throws Exception {
        ActivityController<Activity> game = TestGame.start();
        MobileGameCountDurationService service = MobileGameCountDurationService.get();
        ManualScheduler scheduler = manualScheduler(service);
        // Later checks index and count relative to this size rather than from zero.
        int before = s0.sessions().size();

        // Starting adds exactly one entry at index before, scheduled with no initial delay at a
        // 15-minute period.
        service.startGameCountDuration();
        s0.Session first = s0.sessions().get(before);
        assertEquals(0, scheduler.delay);
        assertEquals(15, scheduler.period);
        assertEquals(TimeUnit.MINUTES, scheduler.unit);
        scheduler.beat();
        scheduler.beat();
        assertEquals(2, first.beats);

        // With the activity in the background, the next beat ends the first session instead of
        // counting. A further beat adds nothing, so the size stays at before + 1.
        game.pause().stop();
        scheduler.beat();
        assertTrue(first.ended);
        scheduler.beat();
        assertEquals(before + 1, s0.sessions().size());

        // Back in the foreground, the next beat opens a second session rather than counting. That
        // is why second.beats is 1 after the single later beat.
        game.start().resume();
        scheduler.beat();
        List<s0.Session> sessions = s0.sessions();
        assertEquals(before + 2, sessions.size());
        s0.Session second = sessions.get(before + 1);
        scheduler.beat();
        assertEquals(1, second.beats);

        // Stopping ends the open session and cancels the future, so beat() then reports false.
        service.stopGameCountDuration();
        assertTrue(second.ended);
        assertFalse(scheduler.beat());
    }

    @Test
    public void mobileGameStopsCountingWhenAHeartbeatIsRefused() throws Exception {
        ActivityController<Activity> game = TestGame.start();
        MobileGameCountDurationService service = MobileGameCountDurationService.get();
        ManualScheduler scheduler = manualScheduler(service);
        service.startGameCountDuration();
        List<s0.Session> sessions = s0.sessions();
        s0.Session session = sessions.get(sessions.size() - 1);
        // The play-time server closes the session on its side.
        new s0(game.get(), null).a(session.transactionId);

        // A beat on a session already closed elsewhere is not counted (beats stays 0), and the
        // service cancels its schedule.
        scheduler.beat();
        assertEquals(0, session.beats);
        assertFalse(scheduler.beat());
        service.stopGameCountDuration();
    }

    @Test
    @Config(qualifiers = "television")
    public void tvCloudGameStartsWithSubContentIdAndBeatsAtTheGivenInterval() throws Exception {
        // Read by the TV service as a period in minutes, as the later assertion of 5 with MINUTES
        // shows.
        System.setProperty("jos.playtime.interval", "5");
        // The television qualifier on this test makes the device a TV; cloudGameIsNotCountedOffTv
        // runs the same call without it.
        TestGame.start();
        TVCloudGameCountDurationService service = TVCloudGameCountDurationService.get("tv-game");
        ManualScheduler scheduler = manualScheduler(service);
        int before = s0.sessions().size();

        // JSON without subContentId and a null argument both start nothing, so the session count
        // stays at before.
        service.startCloudGameCountDuration(new JSONObject().put("gameId", "g1"));
        service.startCloudGameCountDuration(null);
        assertEquals(before, s0.sessions().size());

        service.startCloudGameCountDuration(new JSONObject().put("subContentId", "sub-1"));
        s0.Session session = s0.sessions().get(before);
        assertTrue(session.request.contains("sub-1"));
        assertEquals(0, scheduler.delay);
        assertEquals(5, scheduler.period);
        assertEquals(TimeUnit.MINUTES, scheduler.unit);
        scheduler.beat();
        scheduler.beat();
        assertEquals(2, session.beats);

        service.stopCloudGameCountDuration();
        assertTrue(session.ended);
        assertFalse(scheduler.beat());
    }

    @Test
    public void cloudGameIsNotCountedOffTv() throws Exception {
        TestGame.start();
        int before = s0.sessions().size();
        // Without the television qualifier, even a valid subContentId starts no session.
        TVCloudGameCountDurationService.get("phone-game")
                .startCloudGameCountDuration(new JSONObject().put("subContentId", "sub-1"));
        assertEquals(before, s0.sessions().size());
    }

    @Test
    public void aLaterPlayStartReplyReplacesTheEarlierHeartbeat() throws Exception {
        ActivityController<Activity> game = TestGame.start();
        MobileGameCountDurationService mobile = MobileGameCountDurationService.get();
        TVCloudGameCountDurationService tv = TVCloudGameCountDurationService.get("tv-replies");
        // Runs the same check on both service kinds, each getting its own ManualScheduler.
        for (Object service : new Object[] {mobile, tv}) {
            ManualScheduler scheduler = manualScheduler(service);
            // two play starts are sent before either reply arrives
            String firstReply = new s0(game.get(), null).a((JSONObject) null).getResult();
            String secondReply = new s0(game.get(), null).a((JSONObject) null).getResult();
            OnSuccessListener<String> replies = playStartListener(service);
            replies.onSuccess(firstReply);
            // Taken before the second reply, because that reply schedules again and overwrites
            // scheduler.future.
            ScheduledFuture<?> first = scheduler.future;
            replies.onSuccess(secondReply);
            // The earlier heartbeat is cancelled, leaving only the latest schedule live.
            assertTrue(first.isCancelled());
        }
        mobile.stopGameCountDuration();
        tv.stopCloudGameCountDuration();
    }

    /** The service's listener for play start replies. */
    @SuppressWarnings("unchecked")
    private static OnSuccessListener<String> playStartListener(Object service) throws Exception {
        // Loads the nested class by its binary name Outer$PlayStartListener. Its constructor takes
        // the service instance, so it is built bound to that service.
        Constructor<?> constructor = Class.forName(service.getClass().getName() + "$PlayStartListener")
                .getDeclaredConstructor(service.getClass());
        constructor.setAccessible(true);
        return (OnSuccessListener<String>) constructor.newInstance(service);
    }

    private static ManualScheduler manualScheduler(Object service) throws Exception {
        Field field = service.getClass().getDeclaredField("scheduler");
        field.setAccessible(true);
        Object scheduler = field.get(service);
        // A service that already has a ManualScheduler keeps it, so repeated calls return the same
        // one with its recorded schedule intact.
        if (scheduler instanceof ManualScheduler) {
            return (ManualScheduler) scheduler;
        }
        ((ExecutorService) scheduler).shutdownNow();
        ManualScheduler manual = new ManualScheduler();
        field.set(service, manual);
        return manual;
    }
}
