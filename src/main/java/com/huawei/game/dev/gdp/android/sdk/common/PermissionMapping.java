/*
 * Relates storage, phone-state and calendar permissions so that a write permission resolves to its
 * read counterpart. The static alias table serves getPermissionAlias. mapByPermission indexes a
 * list of PermissionItem objects under both a read permission and its write pair.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import android.Manifest;

import java.util.HashMap;
import java.util.List;

/**
 * 权限映射
 *
 */
class PermissionMapping {
    /**
     * Write permissions map to their read permission; the read permissions and READ_PHONE_STATE
     * map to themselves. Unlisted permissions get null from getPermissionAlias.
     */
    private static final HashMap<String, String> aliasByPermission = new HashMap<String, String>();

    static {
        aliasByPermission.put(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        aliasByPermission.put(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        aliasByPermission.put(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        aliasByPermission.put(Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CALENDAR);
        aliasByPermission.put(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
    }

    /**
     * 根据权限名称获取权限别名
     *
     * @param permission 权限名称
     */
    public static String getPermissionAlias(String permission) {
        return aliasByPermission.get(permission);
    }

    /**
     * 将权限映射
     *
     * @param list 权限列表
     */
    public static HashMap<String, PermissionItem> mapByPermission(List<PermissionItem> list) {
        HashMap<String, PermissionItem> map = new HashMap<String, PermissionItem>();
        for (PermissionItem item : list) {
            String writePermission;
            // A READ_EXTERNAL_STORAGE item is also stored under WRITE_EXTERNAL_STORAGE, and a
            // READ_CALENDAR item under WRITE_CALENDAR. READ_PHONE_STATE is stored only under
            // itself, and items for any other permission, including write ones, are skipped. A
            // later item for the same permission replaces an earlier one.
            switch (item.getPermission()) {
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    map.put(Manifest.permission.READ_EXTERNAL_STORAGE, item);
                    writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    map.put(Manifest.permission.READ_PHONE_STATE, item);
                    continue;
                case Manifest.permission.READ_CALENDAR:
                    map.put(Manifest.permission.READ_CALENDAR, item);
                    writePermission = Manifest.permission.WRITE_CALENDAR;
                    break;
                default:
                    continue;
            }
            map.put(writePermission, item);
        }
        return map;
    }
}
