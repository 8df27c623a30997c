package com.huawei.hms.jos.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.huawei.hms.jos.manager.InnerActivityManager;

/**
 * jos helpers: the HMS app's package, app visibility and the TV check
 */
public final class Utils {
    private static final String HMS_PACKAGE_NAME = "com.huawei.hwid";

    private Utils() {
    }

    /**
     * @param context context
     * @return the HMS app's package name, or "" when it is not installed
     */
    public static String getHMSPackageName(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HMS_PACKAGE_NAME, 0);
            return HMS_PACKAGE_NAME;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @return whether one of the game's activities is started (shown)
     */
    public static boolean isAppVisible() {
        return InnerActivityManager.get().isAppVisible();
    }

    /**
     * @param context context
     * @return whether the device is a TV (television UI mode)
     */
    public static boolean isTv(Context context) {
        int modeType = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return modeType == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
