/*
 * Shows a ReportDialog for a list of permission items and dismisses the most recent one.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * ReportDialogController
 *
 */
public class ReportDialogController implements ReportCallback {
    private ReportDialog dialog;

    @Override
    public void show(@NonNull Activity activity, @NonNull List<PermissionItem> permissionReports) {
        // Replaces the stored dialog without dismissing an earlier one, so dismiss reaches only
        // the latest.
        dialog = new ReportDialog(activity, permissionReports);
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }
}
