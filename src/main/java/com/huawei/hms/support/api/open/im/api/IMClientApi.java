package com.huawei.hms.support.api.open.im.api;

import android.content.Context;

import com.huawei.hms.support.api.open.im.entity.sns.Account;
import com.huawei.hms.support.api.open.im.entity.sns.ClientConfig;
import com.huawei.hms.support.api.open.im.impl.chatmanager.ChatManagerImpl;
import com.huawei.hms.support.api.open.im.impl.common.ClientCommonApi;
import com.huawei.hms.support.log.HMSLog;

/**
 * Entry of the open IM client: init with the client config, set the account, then use the one chat
 * manager built at init (its callbacks stay registered on it).
 */
public final class IMClientApi {
    private static final String TAG = "IMClientApi";

    private static ClientCommonApi clientCommonApi;

    private static ChatManager chatManager;

    private IMClientApi() {
    }

    /**
     * Inits the client. Returns false, and does nothing, for a missing context or a config that
     * fails its own check.
     */
    public static synchronized boolean init(Context context, ClientConfig clientConfig) {
        if (context == null || clientConfig == null || !clientConfig.selfVerify()) {
            HMSLog.e(TAG, "init failed: invalid context or client config");
            return false;
        }
        Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        clientCommonApi = new ClientCommonApi(appContext);
        clientCommonApi.init(appContext, clientConfig);
        chatManager = new ChatManagerImpl(appContext).selfModuleName(clientConfig.getModuleName())
            .moduleName(clientConfig.getModuleName()).build();
        return true;
    }

    /**
     * Sets the account the client logs in with; false before init or when it is refused.
     */
    public static synchronized boolean setAccount(Account account) {
        if (clientCommonApi == null || account == null) {
            HMSLog.e(TAG, "setAccount failed: init first");
            return false;
        }
        return clientCommonApi.setAccount(account);
    }

    /**
     * The chat manager built at init, or null before init.
     */
    public static synchronized ChatManager getChatManager() {
        return chatManager;
    }
}
