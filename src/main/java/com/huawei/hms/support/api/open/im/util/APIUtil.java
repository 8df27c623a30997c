/*
 * Decides which messaging backend the app may use by reading two meta-data entries from its own
 * manifest. canUse reads the entries and caches the outcome in the static apiType as a sum of
 * flags: 1 for the IM kit entry and 2 for the full SDK entry. useImKit depends on that cache and
 * runs the probe first while the cache is still 0, then combines it with the HMS package state and
 * a device feature value. getAgcRegionConfig separately reads the region option from the AGConnect
 * options.
 */
package com.huawei.hms.support.api.open.im.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hms.utils.PackageManagerHelper;

public class APIUtil {

    private static final String AGC_REGION_CONFIG = "region";

    private static final int BOTH_CAN_USE = 3;

    private static final int CAN_NOT_USE = 0;

    private static final String FULL_SDK_META_DATA = "api_openfullsdk";

    private static final String IM_KIT_META_DATA = "api_openimkit";

    private static final int ONLY_IM_FULL_SDK = 2;

    private static final int ONLY_IM_KIT = 1;

    private static final String TAG = "com.huawei.hms.support.api.open.im.util.APIUtil";

    /**
     * Static cache shared by both public methods. A value of 0 means either not probed yet or
     * nothing found, so a 0 outcome makes every later call read the manifest again.
     */
    private static int apiType;

    public APIUtil() {
        super();
    }

    public static boolean canUse(Context context) {
        boolean canUse;
        int currentType = apiType;
        if (currentType != CAN_NOT_USE) {
            canUse = true;
        } else {
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                // A manifest without any meta-data gives no bundle, so neither entry is there.
                if (metaData == null) {
                    metaData = Bundle.EMPTY;
                }
                String imKit = metaData.getString(IM_KIT_META_DATA);
                String fullSdk = metaData.getString(FULL_SDK_META_DATA);
                if (!TextUtils.isEmpty(imKit)) {
                    HMSLog.i(APIUtil.TAG, "Got IMKit");
                    // Adding works only because apiType is still 0 at this point, so when both
                    // entries are present the sum is 1 + 2 = BOTH_CAN_USE.
                    APIUtil.apiType += ONLY_IM_KIT;
                }
                if (!TextUtils.isEmpty(fullSdk)) {
                    HMSLog.i(APIUtil.TAG, "Got FullSdk");
                    APIUtil.apiType += ONLY_IM_FULL_SDK;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found, the type stays at 0, and the next call tries the
                // manifest again.
                APIUtil.apiType = CAN_NOT_USE;
            }

            canUse = APIUtil.apiType != CAN_NOT_USE;
        }

        return canUse;
    }

    public static String getAgcRegionConfig() {
        return AGConnectInstance.getInstance().getOptions().getString(AGC_REGION_CONFIG);
    }

    private static boolean hasHms(Context context) {
        return HMSPackageManager.getInstance(context).getHMSPackageStates()
                == PackageManagerHelper.PackageStates.ENABLED;
    }

    public static boolean useImKit(Context context) {
        boolean useKit;
        if (APIUtil.apiType == CAN_NOT_USE) {
            APIUtil.canUse(context);
        }

        // feature becomes 1 when the device feature is -1, 0 or 1, otherwise 0
        int feature = DeviceUtils.getDeviceFeature(context);
        if ((feature == 0xFFFFFFFF) || (feature == 0) || (feature == 1)) {
            feature = 1;
        } else {
            feature = 0;
        }

        // The kit is chosen when only the kit entry exists, or when both entries exist, HMS is
        // enabled and feature is 1. Example: apiType 3 with device feature 2 turns feature into 0
        // and gives false, and apiType 2 gives false whatever the device.
        if (APIUtil.apiType != ONLY_IM_KIT && (APIUtil.apiType != BOTH_CAN_USE || !APIUtil.hasHms(context) || feature == 0)) {
            useKit = false;
        } else {
            useKit = true;
        }

        return useKit;
    }
}
