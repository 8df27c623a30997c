/*
 * Drives the native social layer through string-keyed messages. Each operation builds a request
 * object, serializes it with genReqMsg and sends it to a new SocialNativeManager under a command
 * name such as "setClientConfig", "setAccount" or "clearAccount". The singleton holds one piece of
 * state, the package name, and only registerClient sets it. Until registerClient has run,
 * clearAccount does nothing and setAccount returns false. init only forwards to
 * PlatformConfigManager and does not set the name.
 */
package com.huawei.hms.support.api.open.im.impl.common;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.open.sns.SocialNativeManager;
import com.huawei.hms.open.sns.Util;
import com.huawei.hms.support.api.open.im.entity.sns.Account;
import com.huawei.hms.support.api.open.im.entity.sns.ClientConfig;
import com.huawei.hms.support.api.open.im.fullsdkadapter.common.ClearAccountReq;
import com.huawei.hms.support.api.open.im.fullsdkadapter.common.SetAccountReq;
import com.huawei.hms.support.api.open.im.fullsdkadapter.common.SetAccountResp;
import com.huawei.hms.support.api.open.im.fullsdkadapter.common.SetClientConfigReq;
import com.huawei.hms.support.log.HMSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SocialManager.
 */
public class SocialManager {
    private static final SocialManager INSTANCE = new SocialManager();

    private static final String TAG = "SocialManager";

    /**
     * Stays empty until registerClient reads the package name. It is assigned before the native
     * call, so it stays set even if that call then fails.
     */
    private String packageName = "";

    /**
     * getInstance.
     *
     * @return SocialManager
     */
    public static SocialManager getInstance() {
        return INSTANCE;
    }

    private SocialManager() {
    }

    /**
     * init.
     *
     * @param context context
     * @return boolean
     */
    public boolean init(Context context) {
        if (context == null) {
            HMSLog.e(TAG, "context is null");
            return false;
        }
        return PlatformConfigManager.getInstance().init(context);
    }

    /**
     * clearAccount.
     */
    public void clearAccount() {
        // The clear request is built from the package name, so with none registered the call logs
        // and returns without sending anything.
        if (TextUtils.isEmpty(packageName)) {
            HMSLog.e(TAG, "packageName is null");
            return;
        }
        SocialNativeManager manager = new SocialNativeManager();
        try {
            manager.huaweiSocialHandleMsg("clearAccount", new ClearAccountReq(packageName).genReqMsg());
        } catch (IllegalAccessException e) {
            HMSLog.i(TAG, "catch exception: " + e.getMessage());
        }
    }

    /**
     * registerClient.
     *
     * @param context context
     * @param clientInfo clientInfo
     * @return boolean
     */
    public boolean registerClient(Context context, ClientConfig clientInfo) {
        if (context == null || clientInfo == null) {
            return false;
        }
        // Stored before sending, so later setAccount and clearAccount calls carry the same package
        // name.
        packageName = context.getPackageName();
        String release = Util.getVersionName(context);

        SocialNativeManager manager = new SocialNativeManager();
        try {
            manager.huaweiSocialHandleMsg("setClientConfig", new SetClientConfigReq(clientInfo, packageName, release)
                .genReqMsg());
        } catch (IllegalAccessException e) {
            HMSLog.e(TAG, "IllegalAccessException");
            return false;
        }
        return true;
    }

    /**
     * setAccount.
     *
     * @param account account
     * @return boolean
     */
    public boolean setAccount(Account account) {
        if (TextUtils.isEmpty(packageName)) {
            HMSLog.e(TAG, "init before setAccount");
            return false;
        }
        SocialNativeManager manager = new SocialNativeManager();
        SetAccountResp resp = new SetAccountResp();
        try {
            // The native reply is a JSON string parsed into SetAccountResp. A reply that is not
            // valid JSON is caught and reported as false.
            String respMsg = manager.huaweiSocialHandleMsg("setAccount", new SetAccountReq(account, packageName)
                .genReqMsg());
            resp.caseFromJson(new JSONObject(respMsg));
        } catch (IllegalAccessException | JSONException e) {
            HMSLog.i(TAG, "catch exception: " + e.getClass());
            return false;
        }
        // Success means error code 0 in the reply; any other code returns false.
        return resp.getErrorCode() == 0;
    }
}
