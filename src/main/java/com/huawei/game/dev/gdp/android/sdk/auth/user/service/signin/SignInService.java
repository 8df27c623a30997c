package com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.game.dev.gdp.android.sdk.common.Logger;

/**
 * Sign-in for a forum screen: from the screen's creation to its destruction it holds a launcher in the
 * screen's ActivityResultRegistry for the account sign-in, which receives whether it succeeded.
 */
public class SignInService implements DefaultLifecycleObserver {
    private static final String TAG = "SignInService";

    private final ActivityResultRegistry activityResultRegistry;

    private ActivityResultLauncher<Intent> launcher;

    public SignInService(ActivityResultRegistry activityResultRegistry) {
        this.activityResultRegistry = activityResultRegistry;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        launcher = activityResultRegistry.register(TAG + "#" + getClass().getName(), new SignInContract(),
                this::onSignInResult);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (launcher != null) {
            launcher.unregister();
            launcher = null;
        }
    }

    private void onSignInResult(Boolean success) {
        Logger.info(TAG, "sign in result: " + Boolean.TRUE.equals(success));
    }

    /**
     * Starts a sign-in screen; it succeeded when the screen answers RESULT_OK.
     */
    private static class SignInContract extends ActivityResultContract<Intent, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            return input;
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            return resultCode == Activity.RESULT_OK;
        }
    }
}
