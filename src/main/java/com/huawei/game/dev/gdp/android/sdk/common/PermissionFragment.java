/*
 * Headless fragment that asks for a batch of runtime permissions and reports the outcome through a
 * TaskCompletionSource. showPermissionFragment either adds a new instance under a fixed tag, whose
 * onCreate sends the request, or reuses the instance already there. Before the request,
 * prepareRequest records for each permission whether no rationale was suggested.
 * onRequestPermissionsResult compares that record with the rationale state after a denial to flag
 * permissions that will not be asked again, completes the result source and removes the fragment.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.huawei.hmf.tasks.TaskCompletionSource;

/**
 * PermissionFragment
 *
 */
@TargetApi(Build.VERSION_CODES.M)
public class PermissionFragment extends Fragment {
    private String[] permissions;
    /**
     * Cleared in onDestroyView and left out of the saved state, so a result that arrives after
     * either point is not delivered.
     */
    private TaskCompletionSource<PermissionBatchResult> resultSource;
    /**
     * True at index i when the system suggested no rationale for permissions[i] before the
     * request.
     */
    private boolean[] showTips;
    private int requestCode;

    private void removeFragment() {
        try {
            // commit can throw once state is saved; any exception here is logged instead of
            // escaping the result callback.
            getFragmentManager().beginTransaction().remove(this).commit();
        } catch (Exception e) {
            Logger.warn("PermissionFragment", "removeFragment error: " + e.toString());
        }
    }

    /**
     * Show PermissionFragment
     *
     * @param activity activity
     * @param permissions permissions
     * @param requestCode requestCode
     * @param resultSource resultSource
     */
    public static void showPermissionFragment(Activity activity, String[] permissions, int requestCode,
                                       TaskCompletionSource<PermissionBatchResult> resultSource) {
        // A null or destroyed activity cannot host the fragment, so the request is dropped and the
        // result source is never completed.
        if (null == activity || activity.isDestroyed()) {
            Logger.error("PermissionFragment", "activity is destroyed and can not show permission dialog.");
            return;
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // Only one fragment lives under this tag per activity. A fragment already there gets the
        // new request code, permissions and result source, and sends the request here, because
        // onCreate, which sends it for a new fragment, has already run for it.
        if (fragmentManager.findFragmentByTag("com.huawei.appgallery.report_fragment_tag") == null) {
            PermissionFragment permissionFragment = new PermissionFragment();
            permissionFragment.setRequestCode(requestCode);
            permissionFragment.prepareRequest(activity, permissions);
            permissionFragment.setResultSource(resultSource);
            try {
                fragmentManager
                        .beginTransaction()
                        .add(permissionFragment, "com.huawei.appgallery.report_fragment_tag")
                        .commitAllowingStateLoss();
                // Runs the add now instead of on a later main-loop pass, so the fragment is
                // attached by the time this returns.
                fragmentManager.executePendingTransactions();
            } catch (Exception e) {
                // On failure the fragment is not added, and the result source is left incomplete.
                Logger.error("PermissionFragment", e.toString());
            }
        } else if (fragmentManager.findFragmentByTag("com.huawei.appgallery.report_fragment_tag")
                instanceof PermissionFragment) {
            PermissionFragment permissionFragment = (PermissionFragment)
                    fragmentManager.findFragmentByTag("com.huawei.appgallery.report_fragment_tag");
            permissionFragment.setRequestCode(requestCode);
            permissionFragment.prepareRequest(activity, permissions);
            permissionFragment.setResultSource(resultSource);
            permissionFragment.requestPermissions(permissions, requestCode);
        } else {
            // Another fragment type holding the tag blocks the request, and the result source is
            // never completed.
            Logger.error("PermissionFragment", "injectIfNeededIn fragment not is PermissionFragment");
        }
    }

    /**
     * Set RequestCode
     *
     * @param requestCode requestCode
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Prepare Request
     *
     * @param activity activity
     * @param permissions permissions
     */
    public void prepareRequest(Activity activity, String[] permissions) {
        // Copies the array so later changes by the caller do not alter the request; permissions
        // must be non-null.
        this.permissions = permissions.clone();
        showTips = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            showTips[i] = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
        }
    }

    /**
     * Set ResultSource
     *
     * @param resultSource resultSource
     */
    public void setResultSource(TaskCompletionSource<PermissionBatchResult> resultSource) {
        this.resultSource = resultSource;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes instead of recreating it.
        setRetainInstance(true);
        // Restored state means the request was already sent, so only the saved fields come back
        // and no new request goes out.
        if (savedInstanceState != null) {
            permissions = savedInstanceState.getStringArray("permission_tag");
            showTips = savedInstanceState.getBooleanArray("showtips_tag");
            requestCode = savedInstanceState.getInt("request_tag");
        } else {
            requestPermissions(permissions, requestCode);
        }
    }

    @Override
    public void onDestroyView() {
        resultSource = null;
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Entries stay false for granted permissions, and for every permission when showTips is
        // null.
        boolean[] isDonotAskAgain = new boolean[grantResults.length];
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (PackageManager.PERMISSION_DENIED != grantResults[i] || null == showTips) {
                continue;
            }
            boolean showReasonDialog = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    permissions[i]);
            // Example: showTips true and no rationale after the denial gives true; a rationale
            // after the denial gives false.
            isDonotAskAgain[i] = !showReasonDialog && showTips[i];
        }
        // The result is built from this callback's arguments, not from the stored fields.
        if (resultSource != null) {
            PermissionBatchResult result = new PermissionBatchResult();
            result.setGrantResults(grantResults);
            result.setRequestCode(requestCode);
            result.setPermissions(permissions);
            result.setDoNotAskAgain(isDonotAskAgain);
            resultSource.setResult(result);
        }
        // The fragment is removed whether or not a result source was waiting, which frees the tag
        // for the next request.
        removeFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("permission_tag", permissions);
        outState.putBooleanArray("showtips_tag", showTips);
        outState.putInt("request_tag", requestCode);
    }
}
