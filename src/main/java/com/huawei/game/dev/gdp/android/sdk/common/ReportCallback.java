/*
 * Lets callers decide how the explanation of a list of permissions is shown for an activity and
 * later closed.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 权限用途说明框的显示与关闭
 */
public interface ReportCallback {
    void show(@NonNull Activity activity, @NonNull List<PermissionItem> permissionReports);

    void dismiss();
}
