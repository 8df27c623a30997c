/*
 * Maps an android.util.Log priority to the one letter shown in a log line's head.
 */
package com.huawei.appgallery.log;

import android.util.Log;

/**
 * The one-letter names of android.util.Log's priorities.
 */
public final class LogLevel {
    private LogLevel() {
    }

    public static String priorityToString(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                // A priority outside VERBOSE to ASSERT prints as its number, for example 9 gives
                // "9", so an unknown level still shows in the line.
                return String.valueOf(priority);
        }
    }
}
