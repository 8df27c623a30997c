/*
 * Sign-in service for the reply detail activity: the constructor forwards the activity result
 * registry to the base service, and onCreate registers this instance in SignInRegistry under that
 * activity's class.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.service;

import androidx.activity.result.ActivityResultRegistry;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInRegistry;
import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInService;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentReplyDetailActivity;

/**
 * A service to handle sign in envoked by {@link PgsMomentReplyDetailActivity}
 */
public class ReplyDetailSignInService extends SignInService {
    /**
     * Constructor of {@link ReplyDetailSignInService}
     *
     * @param activityResultRegistry activityResultRegistry
     */
    public ReplyDetailSignInService(ActivityResultRegistry activityResultRegistry) {
        // Only forwards the registry; nothing is added to SignInRegistry until the lifecycle owner
        // reaches onCreate.
        super(activityResultRegistry);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Registration follows the base onCreate, so this service is listed only after base setup,
        // keyed by class rather than by activity instance.
        SignInRegistry.register(PgsMomentReplyDetailActivity.class, this);
    }

}
