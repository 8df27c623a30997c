/*
 * Stand-in for the HMS app's IM kit entry (com.huawei.hms.support.open.api.common.IMClientApi). This
 * host has no HMS app: the kit accepts init, refuses the account, and every manager call fails with
 * an ApiException (NOT_AVAILABLE), as the kit does when the HMS app is missing.
 */

package com.huawei.hms.support.open.api.common;

import android.content.Context;

import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.open.api.chatmanager.manager.ChatManager;
import com.huawei.hms.support.open.api.chatmanager.module.entity.Account;
import com.huawei.hms.support.open.api.chatmanager.module.entity.ClientConfig;
import com.huawei.hms.support.open.api.configmanager.manager.ConfigManager;
import com.huawei.hms.support.open.api.groupmanager.manager.GroupManager;

import java.lang.reflect.Proxy;

public final class IMClientApi {
    public static final int NOT_AVAILABLE = 907135000;

    private static Context context;

    private IMClientApi() {
    }

    public static void init(Context appContext, ClientConfig clientConfig) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean setAccount(Account account) {
        return false;
    }

    public static void clearAccount() {
    }

    public static ChatManager getChatManager() {
        return unavailable(ChatManager.class);
    }

    public static GroupManager getGroupManager() {
        return unavailable(GroupManager.class);
    }

    public static ConfigManager getConfigManager() {
        return unavailable(ConfigManager.class);
    }

    private static <T> T unavailable(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getReturnType() == void.class) {
                return null;
            }
            TaskCompletionSource<Object> source = new TaskCompletionSource<>();
            source.setException(new ApiException(NOT_AVAILABLE, "HMS app not available"));
            return source.getTask();
        }));
    }
}
