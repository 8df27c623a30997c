/*
 * Stand-in for the HMS log library's Base64 helper (com.huawei.hms.support.log.common.Base64).
 */

package com.huawei.hms.support.log.common;

public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
