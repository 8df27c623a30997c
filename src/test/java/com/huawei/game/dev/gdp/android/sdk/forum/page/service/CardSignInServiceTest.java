package com.huawei.game.dev.gdp.android.sdk.forum.page.service;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInRegistry;
import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInService;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentPlateDetailActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentReplyDetailActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentSearchActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentTopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardSignInServiceTest {
    /** A screen's registry; nothing is launched here. */
    private static class ScreenRegistry extends ActivityResultRegistry {
        @Override
        public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input,
                ActivityOptionsCompat options) {
        }
    }

    private final LifecycleOwner owner = () -> null;

    @Test
    public void eachServiceRegistersForItsScreenOnCreate() {
        ScreenRegistry registry = new ScreenRegistry();
        SignInService[] services = {new PlateDetailSignInService(registry), new ReplyDetailSignInService(registry),
                new SearchDetailSignInService(registry), new TopicDetailSignInService(registry)};
        List<Class<? extends Activity>> screens = List.of(PgsMomentPlateDetailActivity.class,
                PgsMomentReplyDetailActivity.class, PgsMomentSearchActivity.class, PgsMomentTopicDetailActivity.class);
        for (int i = 0; i < services.length; i++) {
            services[i].onCreate(owner);
            assertSame(services[i], SignInRegistry.get(screens.get(i)));
        }
    }
}
