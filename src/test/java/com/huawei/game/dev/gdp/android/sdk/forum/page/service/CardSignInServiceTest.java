package com.huawei.game.dev.gdp.android.sdk.forum.page.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardSignInServiceTest {
    /** A screen's registry: it records each launch, as the Activity would start it. */
    private static class ScreenRegistry extends ActivityResultRegistry {
        final List<Integer> launches = new ArrayList<>();

        @Override
        public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input,
                ActivityOptionsCompat options) {
            launches.add(requestCode);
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
            assertFalse(services[i].signIn(new Intent()));
            services[i].onCreate(owner);
            assertSame(services[i], SignInRegistry.get(screens.get(i)));
        }
    }

    @Test
    public void signInLaunchesThroughTheScreenAndTakesItsResult() {
        ScreenRegistry registry = new ScreenRegistry();
        SignInService service = new TopicDetailSignInService(registry);
        service.onCreate(owner);
        assertTrue(service.signIn(new Intent("sign.in")));
        assertEquals(1, registry.launches.size());
        registry.dispatchResult(registry.launches.get(0), Activity.RESULT_OK, null);
        assertTrue(service.isSignedIn());

        service.onDestroy(owner);
        assertFalse(service.signIn(new Intent("sign.in")));
    }
}
