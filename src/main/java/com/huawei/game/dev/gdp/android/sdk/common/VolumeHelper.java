package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;

/**
 * The video volume status the user chose last, kept across plays: -1 never set, 1 muted, 2 sound on.
 */
public class VolumeHelper {
    private static final String PREFS = "gdp_video_volume";

    private static final String KEY = "volume_status";

    private VolumeHelper() {
    }

    public static int getVolumeStatus(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, -1);
    }

    public static void setVolumeStatus(Context context, int status) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, status).apply();
    }
}
