/*
 * Stand-in for the HMS package helper (com.huawei.hms.utils.PackageManagerHelper): the states an
 * installed package can be in.
 */

package com.huawei.hms.utils;

public class PackageManagerHelper {
    public enum PackageStates {
        ENABLED,
        DISABLED,
        NOT_INSTALLED
    }
}
