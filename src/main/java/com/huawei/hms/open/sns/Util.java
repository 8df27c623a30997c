/*
 * Static helpers for an Android Context that read the app's version name, ensure a Log folder in
 * internal file storage, and copy bundled assets to disk. Each logs failures through HMSLog and
 * falls back to an empty string or false, and none keeps state between calls. Only copyAssetsToDst
 * calls itself, walking asset directories depth-first.
 */
package com.huawei.hms.open.sns;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util
{
    private static final String TAG = "Util";

    /**
     * Returns "" when the package lookup throws or yields no info; otherwise returns the manifest
     * versionName, which can itself be null.
     */
    public static String getVersionName(Context context)
    {
        String versionName = "";
        try
        {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 16);
            if (packageInfo != null)
            {
                versionName = packageInfo.versionName;
            }
        }
        catch (PackageManager.NameNotFoundException | RuntimeException e)
        {
            HMSLog.e(TAG, "getVersion nameNotFound error " + e.getClass().getSimpleName());
        }
        return versionName;
    }

    /**
     * Returns the canonical files folder plus "/Log", creating it if needed, or "" when mkdirs
     * fails or getCanonicalPath throws; a SecurityException from exists or mkdirs is only logged,
     * and the built path is still returned.
     */
    public static String getLogPath(Context context)
    {
        String logPath = "";
        try
        {
            logPath = context.getFilesDir().getCanonicalPath() + File.separator + "Log";
            File logDir = new File(logPath);
            if (!logDir.exists())
            {
                if (!logDir.mkdirs())
                {
                    HMSLog.e(TAG, "log path does not exist.");
                    return "";
                }
            }
        }
        catch (IOException e)
        {
            HMSLog.e(TAG, "IOException: " + e.getClass());
        }
        catch (SecurityException e)
        {
            HMSLog.e(TAG, "mk dir SecurityException: " + e.getClass());
        }
        return logPath;
    }

    // Copies an asset file, or an asset directory recursively, to the destination path.
    public static boolean copyAssetsToDst(Context context, String assetPath, String dstPath)
            throws IOException
    {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try
        {
            // A non-empty listing marks a directory; a null or empty listing is handled as a
            // single file and opened below.
            String[] children = context.getAssets().list(assetPath);
            File dstFile;

            if (children != null && children.length > 0)
            {
                dstFile = new File(dstPath);
                if (!dstFile.exists())
                {
                    if (!dstFile.mkdirs())
                    {
                        HMSLog.e(TAG, "dst path does not exist.");
                        return false;
                    }
                }
                // Using &= keeps copying the remaining children after a failure, and the result is
                // false if any child failed.
                boolean copied = true;
                for (String child : children)
                {
                    // At the asset root, where assetPath is empty, the child name is used alone,
                    // so child "a" stays "a" rather than becoming "/a".
                    if (!TextUtils.isEmpty(assetPath))
                    {
                        copied &= copyAssetsToDst(context, assetPath + File.separator + child, dstPath + File.separator + child);
                    }
                    else
                    {
                        copied &= copyAssetsToDst(context, child, dstPath + File.separator + child);
                    }
                }
                return copied;
            }
            inputStream = context.getAssets().open(assetPath);
            dstFile = new File(dstPath);
            outputStream = new FileOutputStream(dstFile);

            // Copies in 1024-byte chunks and writes only the count read, so a short final chunk
            // adds no stale bytes.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();

            return true;
        }
        catch (FileNotFoundException e)
        {
            // Raised when the asset is missing or the output file cannot be created; this catch
            // must precede IOException, its superclass.
            HMSLog.e(TAG, "FileNotFoundException: " + dstPath);
            return false;
        }
        catch (IOException e)
        {
            HMSLog.e(TAG, "IOException: " + e.getClass());
            return false;
        }
        finally
        {
            // Both streams are still null in the directory branch, so only the single-file copy
            // closes anything; an IOException from close reaches the caller through the throws
            // clause.
            if (inputStream != null)
            {
                inputStream.close();
            }
            if (outputStream != null)
            {
                outputStream.close();
            }
        }
    }
}
