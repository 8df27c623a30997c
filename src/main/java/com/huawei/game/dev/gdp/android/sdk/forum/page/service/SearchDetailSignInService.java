/*
 * Sign-in service for the search activity: it gives the activity result registry to the base
 * service and, when onCreate runs, registers itself in SignInRegistry keyed by that activity's
 * class.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.service;

import androidx.activity.result.ActivityResultRegistry;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInRegistry;
import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInService;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentSearchActivity;

/**
 * A service to handle sign in envoked by {@link PgsMomentSearchActivity}
 */
public class SearchDetailSignInService extends SignInService {
    /**
     * Constructor of {@link SearchDetailSignInService}
     *
     * @param activityResultRegistry activityResultRegistry
     */
    public SearchDetailSignInService(ActivityResultRegistry activityResultRegistry) {
        // Just passes the registry to the base class; no registration happens at construction
        // time.
        super(activityResultRegistry);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Done after the base onCreate completes, keyed by the class object, so every search
        // activity instance shares this one key.
        SignInRegistry.register(PgsMomentSearchActivity.class, this);
    }

}
