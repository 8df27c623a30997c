/*
 * Builds an AlertDialog whose message has one reason line for each distinct permission group, then
 * shows or dismisses it on request.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 说明权限用途的对话框：每组权限（读写算一组）一行用途说明
 */
public class ReportDialog {
    private final AlertDialog dialog;

    public ReportDialog(Activity activity, List<PermissionItem> items) {
        StringBuilder text = new StringBuilder();
        Set<String> shown = new HashSet<>();
        for (PermissionItem item : items) {
            String alias = PermissionMapping.getPermissionAlias(item.getPermission());
            String reason = PermissionReasonMap.getReason(item.getPermission());
            // Skips items that have no reason. It also skips items whose alias, or whose own name
            // when there is no alias, was already added, so two permissions sharing one alias give
            // a single line.
            if (reason == null || !shown.add(alias == null ? item.getPermission() : alias)) {
                continue;
            }
            // Adds a newline only between lines, so the message has no leading newline.
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(reason);
        }
        // Not cancelable, so the back key does not close it; it closes through dismiss().
        dialog = new AlertDialog.Builder(activity).setMessage(text).setCancelable(false).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
