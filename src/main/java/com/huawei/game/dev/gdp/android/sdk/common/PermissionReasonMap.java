/*
 * Looks up the text explaining why a permission is requested. Both storage permissions get the
 * same storage description, fetched once when the class is initialised; other permissions return
 * null.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.Manifest;

import com.huawei.game.dev.gdp.android.sdk.R;

import java.util.HashMap;

/**
 * 权限原因
 *
 */
class PermissionReasonMap {
    private static final HashMap<String, String> reasonByPermission =
            new HashMap<String, String>();

    static {
        reasonByPermission.put(Manifest.permission.READ_EXTERNAL_STORAGE,
                ResourceUtils.getString(R.string.gdp_permission_reason_storage_desc));
        reasonByPermission.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ResourceUtils.getString(R.string.gdp_permission_reason_storage_desc));
    }

    /**
     * 获取权限原因
     *
     * @param permission 权限名
     * @return 权限原因
     */
    public static String getReason(String permission) {
        return reasonByPermission.get(permission);
    }
}
