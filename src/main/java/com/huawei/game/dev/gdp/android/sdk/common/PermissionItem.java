/*
 * Wraps one permission name to be explained to the user; it is fixed at construction and only read
 * back.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

/**
 * 需要向用户说明用途的权限
 */
public class PermissionItem {
    private final String permission;

    public PermissionItem(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
