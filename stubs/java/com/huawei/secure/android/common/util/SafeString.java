/*
 * Stand-in for the secure library's string helper: substring that never throws.
 */

package com.huawei.secure.android.common.util;

public final class SafeString {
    private SafeString() {
    }

    public static String substring(String value, int start) {
        if (value == null || start < 0 || start > value.length()) {
            return "";
        }
        return value.substring(start);
    }
}
