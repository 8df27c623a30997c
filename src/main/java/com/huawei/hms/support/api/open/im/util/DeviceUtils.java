/*
 * Classifies the device from the UI mode manager's current mode type first. Only for modes other
 * than television, watch and car does it fall back to the smallest screen width.
 */
package com.huawei.hms.support.api.open.im.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Kind of device the app runs on: 0 phone, 1 tablet, 2 TV, 3 watch, 4 car, -1 unknown.
 */
public final class DeviceUtils {
    private static final int TABLET_MIN_WIDTH_DP = 600;

    private DeviceUtils() {
    }

    public static int getDeviceFeature(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager == null) {
            // Without a UI mode service the device kind cannot be told, so -1 is returned.
            return -1;
        }
        switch (uiModeManager.getCurrentModeType()) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return 2;
            case Configuration.UI_MODE_TYPE_WATCH:
                return 3;
            case Configuration.UI_MODE_TYPE_CAR:
                return 4;
            default:
                // For example, smallestScreenWidthDp 600 gives 1 and 411 gives 0. An undefined
                // width of 0 also counts as a phone.
                return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP ? 1 : 0;
        }
    }
}
