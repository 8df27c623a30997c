/*
 * Sign-in service for the topic detail activity: the registry goes to the base service at
 * construction, and onCreate adds this instance to SignInRegistry under that activity's class.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.service;

import androidx.activity.result.ActivityResultRegistry;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInRegistry;
import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInService;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentTopicDetailActivity;

/**
 * A service to handle sign in envoked by {@link PgsMomentTopicDetailActivity}
 */
public class TopicDetailSignInService extends SignInService {
    /**
     * Constructor of {@link TopicDetailSignInService}
     *
     * @param activityResultRegistry activityResultRegistry
     */
    public TopicDetailSignInService(ActivityResultRegistry activityResultRegistry) {
        // Only stores the registry through the base constructor; the service is not registered
        // until onCreate is called.
        super(activityResultRegistry);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Registers after the base onCreate, so base setup is done first; the key is the activity
        // class, not a particular activity instance.
        SignInRegistry.register(PgsMomentTopicDetailActivity.class, this);
    }

}
