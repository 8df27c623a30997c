/*
 * Static registry from a screen class to its sign-in service; register replaces any earlier
 * service for the same class, and get returns null for a class never registered.
 */
package com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sign-in service of each forum screen, by screen class.
 */
public class SignInRegistry {
    /**
     * A ConcurrentHashMap lets threads register and look up without locking; it rejects null keys
     * and values.
     */
    private static final Map<Class<? extends Activity>, SignInService> SERVICES = new ConcurrentHashMap<>();

    private SignInRegistry() {
    }

    public static void register(Class<? extends Activity> screen, SignInService service) {
        SERVICES.put(screen, service);
    }

    public static SignInService get(Class<? extends Activity> screen) {
        return SERVICES.get(screen);
    }
}
