/*
 * Drives the headless permission fragment and the reason dialog through Robolectric shadows
 * instead of a real permission prompt. Each request test attaches the fragment with
 * showPermissionFragment and reads the permission intent it started. It then feeds a made-up
 * result back through the shadow activity, which completes the TaskCompletionSource passed in. The
 * first test checks the batch result and that the fragment removes itself, the second that a
 * request made while one is pending still goes out, and the third the dialog controller's show and
 * dismiss.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * A forum screen asks for permissions through the headless fragment and explains them in the reason dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFragmentTest {
    /**
     * Three permissions let one result mix a grant, a plain denial and a permanent denial; every
     * array in the result is compared in this index order.
     */
    private static final String[] PERMISSIONS = {
        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
    };

    @Test
    public void requestCompletesTaskWithGrantsAndDoNotAskAgain() {
        // setup() takes the activity to resumed, so the fragment transaction can commit.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TaskCompletionSource<PermissionBatchResult> source = new TaskCompletionSource<>();
        // Request code 7 must come back unchanged in the result.
        PermissionFragment.showPermissionFragment(activity, PERMISSIONS, 7, source);
        // Robolectric records the permission request as an activity started for result; its extras
        // show the fragment forwarded the names as given.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(PERMISSIONS, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        Task<PermissionBatchResult> task = source.getTask();
        // Nothing completes the task at request time; it stays open until a result arrives.
        assertFalse(task.isComplete());

        // The user grants the camera, denies storage once, and denies the microphone for good.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        // Only storage has the rationale flag, so the denied microphone, with no rationale, counts
        // as do-not-ask-again and the denied storage does not; the granted camera reads false,
        // giving {false, false, true}.
        int[] grants = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED,
            PackageManager.PERMISSION_DENIED};
        // RESULT_OK with the names and results extras has the same shape as the system permission
        // screen's reply, and it routes into the fragment's result handling.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, grants));

        // receiveResult completed the source on this thread, so the result is already there.
        PermissionBatchResult result = task.getResult();
        assertEquals(7, result.getRequestCode());
        assertArrayEquals(PERMISSIONS, result.getPermissions());
        assertArrayEquals(grants, result.getGrantResults());
        assertArrayEquals(new boolean[] {false, false, true}, result.getDoNotAskAgain());
        // Removing the fragment is a transaction, so pending ones run first; without this the
        // fragment could still be found by tag.
        activity.getFragmentManager().executePendingTransactions();
        // A null lookup shows the fragment detached itself after delivering the result.
        assertNull(activity.getFragmentManager().findFragmentByTag("com.huawei.appgallery.report_fragment_tag"));
    }

    @Test
    public void secondRequestWhileTheFragmentIsAttachedIsSentAndCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first request is left unanswered so the fragment stays attached.
        PermissionFragment.showPermissionFragment(activity, PERMISSIONS, 7, new TaskCompletionSource<>());
        // Consumes the first intent so the next call returns the second request.
        shadowOf(activity).getNextStartedActivityForResult();
        String[] camera = {Manifest.permission.CAMERA};
        TaskCompletionSource<PermissionBatchResult> source = new TaskCompletionSource<>();
        // The second call, with code 8, must start its own request and not be dropped because a
        // fragment is already attached.
        PermissionFragment.showPermissionFragment(activity, camera, 8, source);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(camera, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, camera)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
        // Code 8, not 7, shows the result reached the second source.
        assertEquals(8, source.getTask().getResult().getRequestCode());
    }

    @Test
    public void reasonDialogShowsEachReasonOnceAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportDialogController controller = new ReportDialogController();
        // Dismissing before anything is shown must not throw.
        controller.dismiss();
        // The two storage permissions share one reason, which appears once, and the camera item
        // adds no line to the message.
        controller.show(activity, List.of(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionItem(Manifest.permission.CAMERA)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Storage: used to pick and save forum pictures.",
                shadowOf(dialog).getMessage().toString());
        // dismiss closes the dialog that show opened.
        controller.dismiss();
        assertFalse(dialog.isShowing());
    }
}
