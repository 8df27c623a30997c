/*
 * Prepares and starts the native social layer for a given context. First it copies the asset
 * folders "nk-grs" and "config" into the app's files directory. It then builds a PlatformConfig
 * from the package name, the version name, both directory paths and the log path, serializes it
 * with genReqMsg and passes it to SocialNativeManager.huaweiSocialInit. A single shared instance
 * is exposed through getInstance, which SocialManager.init uses.
 */
package com.huawei.hms.support.api.open.im.impl.common;

import android.content.Context;

import com.huawei.hms.open.sns.SocialNativeManager;
import com.huawei.hms.open.sns.Util;
import com.huawei.hms.support.api.open.im.fullsdkadapter.common.PlatformConfig;
import com.huawei.hms.support.log.HMSLog;

import java.io.File;
import java.io.IOException;

/**
 * PlatformConfigManager.
 *
 */
public class PlatformConfigManager {
    private static final String TAG = "PlatformConfigManager";

    private static final PlatformConfigManager INSTANCE = new PlatformConfigManager();

    /**
     * config.
     *
     * @param context context
     * @return boolean
     */
    public boolean init(Context context) {
        if (context == null) {
            HMSLog.e(TAG, "context is null.");
            return false;
        }
        // A failed copy stops init here, so huaweiSocialInit is not called without the copied
        // folders.
        if (!copyConfigFile(context)) {
            return false;
        }
        String nkGrsPath = "";
        String configPath = "";
        try {
            // Unlike the copy targets, these paths end with a separator, so the files directory
            // gives "<files>/nk-grs/" and "<files>/config/". If getCanonicalPath throws, the
            // IOException is only logged, both paths stay empty strings and init continues.
            nkGrsPath = new StringBuilder().append(context.getFilesDir().getCanonicalPath()).append(
                File.separator).append("nk-grs").append(File.separator).toString();
            configPath = new StringBuilder().append(context.getFilesDir().getCanonicalPath()).append(
                File.separator).append("config").append(File.separator).toString();
        } catch (IOException e) {
            HMSLog.e(TAG, "IOException: " + e.getMessage());
        }
        String packageName = context.getPackageName();
        String versionName = Util.getVersionName(context);
        PlatformConfig config = new PlatformConfig(packageName, versionName, configPath, nkGrsPath);
        config.setLogPath(Util.getLogPath(context));
        SocialNativeManager manager = new SocialNativeManager();
        try {
            manager.huaweiSocialInit(config.genReqMsg());
        } catch (IllegalAccessException e) {
            HMSLog.e(TAG, "IllegalAccessException: " + e.getMessage());
            // Once the copy has succeeded, only an IllegalAccessException from the native call
            // makes init return false.
            return false;
        }
        initDebugLog(context);
        return true;
    }

    private boolean copyConfigFile(Context context) {
        try {
            String nkGrsPath = context.getFilesDir().getCanonicalPath()
                + File.separator + "nk-grs";
            String configPath = context.getFilesDir().getCanonicalPath()
                + File.separator + "config";
            // Both copies must succeed. Because && short-circuits, a failed "nk-grs" copy skips
            // the "config" copy.
            if (!(Util.copyAssetsToDst(context, "nk-grs", nkGrsPath)
                && Util.copyAssetsToDst(context, "config", configPath))) {
                HMSLog.e(TAG, "copy config failed");
                return false;
            }
        } catch (IOException e) {
            HMSLog.e(TAG, "getCanonicalPath IOException: " + e.getMessage());
            return false;
        }
        return true;
    }


    private void initDebugLog(Context context) {
    }

    private PlatformConfigManager(){
    }

    public static PlatformConfigManager getInstance() {
        return INSTANCE;
    }
}
