/*
 * Binds GameService through a proxy binder and checks that login and achievement notices appear on
 * the current activity only when the calling uid maps to the HMS package. setUp installs that
 * package and maps two uids to package names. Each test picks a caller with
 * ShadowBinder.setCallingUid, then idles the main looper so posted work runs. notice reads the
 * text of the view tagged TopNoticeService.NOTICE_TAG in the activity's decor view.
 */
package com.huawei.hms.jos.games.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.hms.jos.IGameService;
import com.huawei.hms.jos.TestGame;
import com.huawei.hms.support.api.game.ui.topnotice.TopNoticeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBinder;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
    /**
     * Only this uid is mapped to the HMS package in setUp; OTHER_UID maps to an unrelated package.
     */
    private static final int HMS_UID = 10077;

    private static final int OTHER_UID = 10088;

    private IGameService service;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        hms.applicationInfo = new ApplicationInfo();
        hms.applicationInfo.packageName = hms.packageName;
        // The package is installed and the uid names are set, so the service can resolve a calling
        // uid to a package name.
        shadowOf(pm).installPackage(hms);
        shadowOf(pm).setNameForUid(HMS_UID, "com.huawei.hwid");
        shadowOf(pm).setNameForUid(OTHER_UID, "com.other.app");
        // The library's manifest declares the service that the HMS app binds.
        assertNotNull(pm.getServiceInfo(new ComponentName(app, GameService.class), 0));
        Intent intent = new Intent().setClass(app, GameService.class);
        // The remote wrapper forces calls through transact, as they would arrive from another app.
        service = IGameService.Stub.asInterface(
                TestGame.remote(Robolectric.buildService(GameService.class, intent).create().get().onBind(intent)));
        TestGame.createEngine();
    }

    @After
    public void tearDown() {
        GameMediaEngine.destroy();
    }

    @Test
    public void loginNoticeShowsForTheHmsAppOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A call from the other uid leaves no notice even after a full second of looper time.
        ShadowBinder.setCallingUid(OTHER_UID);
        service.showDisplayName("Mallory");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(notice(activity));

        ShadowBinder.setCallingUid(HMS_UID);
        service.showDisplayName("Alice");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Signed in as Alice", notice(activity));
    }

    @Test
    public void loginNoticeWaitsAboutHalfASecondForAnActivity() throws Exception {
        ShadowBinder.setCallingUid(HMS_UID);
        service.showDisplayName("Bob");
        // The timings bound the wait for an activity. One set up 250 ms after the call gets the
        // notice within another 100 ms. For the second call, an activity created only after 600 ms
        // gets nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        ActivityController<Activity> late = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Signed in as Bob", notice(late.get()));

        // The first activity is destroyed so the second call finds no activity to show on.
        late.pause().stop().destroy();
        service.showDisplayName("Carol");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Activity tooLate = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(notice(tooLate));
    }

    @Test
    public void achievementNoticeShows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowBinder.setCallingUid(HMS_UID);
        service.showUnlockAchievement("ach-1", "First Win");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Achievement unlocked: First Win", notice(activity));
    }

    private static String notice(Activity activity) {
        TextView view = activity.getWindow().getDecorView().findViewWithTag(TopNoticeService.NOTICE_TAG);
        // Null means no notice view is attached to this activity's window.
        return view == null ? null : view.getText().toString();
    }
}
