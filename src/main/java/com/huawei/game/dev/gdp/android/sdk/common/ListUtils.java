/*
 * Null-safe list check: isEmpty is true both for null and for a list of size zero.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import java.util.List;

/**
 * 列表工具
 */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
