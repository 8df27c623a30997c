/*
 * Routes client setup and account calls to one of two backends. Each call picks the backend with
 * APIUtil.useImKit on the stored context. The IM kit path goes through IMClientApi, with entities
 * converted to its own types by Converter. The native social path goes through the SocialManager
 * singleton. Each init call replaces the context given to the constructor, so later calls choose
 * the backend from the most recent context.
 */
package com.huawei.hms.support.api.open.im.impl.common;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.support.api.open.im.entity.sns.Account;
import com.huawei.hms.support.api.open.im.entity.sns.ClientConfig;
import com.huawei.hms.support.api.open.im.impl.Converter;
import com.huawei.hms.support.api.open.im.util.APIUtil;
import com.huawei.hms.support.open.api.common.IMClientApi;

/**
 * client initial.
 */
public class ClientCommonApi {
    private static final String TAG = ClientCommonApi.class.getName();
    private Context context;

    /**
     * constructor.
     *
     * @param appContext appContext
     */
    public ClientCommonApi(Context appContext) {
        context = appContext;
    }

    /**
     * Changes the caller's Account in place: an empty or null country code is filled from the AGC
     * region config, and any non-empty code is kept.
     */
    private void remediateAccountCountryCode(Account account) {
        if (TextUtils.isEmpty(account.getCountryCode())) {
            account.setCountryCode(APIUtil.getAgcRegionConfig());
        }
    }

    /**
     * clear account.
     */
    public void clearAccount() {
        if (APIUtil.useImKit(context)) {
            IMClientApi.clearAccount();
        } else {
            SocialManager.getInstance().clearAccount();
        }
    }

    /**
     * init.
     *
     * @param appContext appContext
     * @param clientConfig clientConfig
     */
    public void init(Context appContext, ClientConfig clientConfig) {
        context = appContext;
        if (APIUtil.useImKit(context)) {
            IMClientApi.init(context,
                Converter.convertJsonBeanToMessageEntity(clientConfig, com.huawei.hms.support.open.api.chatmanager
                    .module.entity.ClientConfig.class));
        } else {
            // init runs before registerClient. init copies the config assets and calls
            // huaweiSocialInit, and registerClient stores the package name that later
            // SocialManager setAccount and clearAccount calls require.
            SocialManager.getInstance().init(context);
            SocialManager.getInstance().registerClient(context, clientConfig);
        }
    }

    /**
     * set account.
     *
     * @param account account
     * @return boolean
     */
    public boolean setAccount(Account account) {
        boolean isImKit = APIUtil.useImKit(context);
        // Runs before the branch, so both backends receive the filled-in country code.
        remediateAccountCountryCode(account);
        if (isImKit) {
            return IMClientApi.setAccount(Converter.convertJsonBeanToMessageEntity(account,
                com.huawei.hms.support.open.api.chatmanager.module.entity.Account.class));
        }
        return SocialManager.getInstance().setAccount(account);
    }
}
