/*
 * Stand-in for the HMS string helper (com.huawei.hms.utils.StringUtil): only the members this project calls.
 */

package com.huawei.hms.utils;

public final class StringUtil {
    private StringUtil() {
    }

    /**
     * @param object any object
     * @return its class and identity for logs, or "null"
     */
    public static String objDesc(Object object) {
        return object == null ? "null" : object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
    }
}
