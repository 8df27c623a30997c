/*
 * Stand-in for the HMS app's IM kit entry (com.huawei.hms.support.open.api.common.IMClientApi): init
 * with the client config, the account, and the kit's chat, group and config managers, all served by
 * ImKitService (the kit's service in memory, over the IM library).
 */

package com.huawei.hms.support.open.api.common;

import android.content.Context;

import com.huawei.hms.support.open.api.chatmanager.manager.ChatManager;
import com.huawei.hms.support.open.api.chatmanager.module.entity.Account;
import com.huawei.hms.support.open.api.chatmanager.module.entity.ClientConfig;
import com.huawei.hms.support.open.api.configmanager.manager.ConfigManager;
import com.huawei.hms.support.open.api.groupmanager.manager.GroupManager;

public final class IMClientApi {
    /** Status code of a call the kit cannot serve (not initialised, unreadable or unwritable file). */
    public static final int NOT_AVAILABLE = 907135000;

    private IMClientApi() {
    }

    public static void init(Context appContext, ClientConfig clientConfig) {
        ImKitService.INSTANCE.init(appContext, clientConfig);
    }

    public static Context getContext() {
        return ImKitService.INSTANCE.getContext();
    }

    public static boolean setAccount(Account account) {
        return ImKitService.INSTANCE.setAccount(account);
    }

    public static void clearAccount() {
        ImKitService.INSTANCE.clearAccount();
    }

    public static ChatManager getChatManager() {
        return ImKitService.INSTANCE;
    }

    public static GroupManager getGroupManager() {
        return ImKitService.INSTANCE;
    }

    public static ConfigManager getConfigManager() {
        return ImKitService.INSTANCE;
    }
}
