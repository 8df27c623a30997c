/*
 * Hands out a SecureRandom for callers such as the id and temp-file name generators: the
 * platform's strong instance on API 26 and above, and a default-constructed one on older versions.
 */
package com.huawei.hms.support.api.open.im.util;

import android.os.Build;
import android.util.Log;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Create secure random factory class.
 */
public class SecureRandomFactory {
    public static final String TAG = "SecureRandomFactory";

    /**
     * Returns a SecureRandom, falling back to the default one on failure.
     *
     * @return  SecureRandom
     */
    public static SecureRandom getSecureRandom() {
        SecureRandom secureRandom = null;
        try {
            // getInstanceStrong is only called on API 26 or newer, where that method is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.i(TAG, "Android API 26 use SecureRandom getInstanceStrong");
                secureRandom = SecureRandom.getInstanceStrong();
            } else {
                Log.i(TAG, "Android API low 26 use default SecureRandom");
                secureRandom = new SecureRandom();
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "NoSuchAlgorithmException");
            secureRandom = new SecureRandom();
        } catch (Throwable e) {
            Log.e(TAG, "OtherException");
            secureRandom = new SecureRandom();
        }
        return secureRandom;
    }
}
