/*
 * Checks that each of the four forum screens puts a new sign-in service of its own class into
 * SignInRegistry when created, and removes its activity-result launcher when destroyed. Screens
 * and expected service classes are paired by index. Launcher keys are read back by saving the
 * activity result registry's state into a Bundle.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInRegistry;
import com.huawei.game.dev.gdp.android.sdk.auth.user.service.signin.SignInService;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentPlateDetailActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentReplyDetailActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentSearchActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentTopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardSignInServiceTest {
    @Test
    public void eachScreenHoldsItsServiceFromCreationToDestruction() {
        // Same order as the services below; entry i of one list pairs with entry i of the other.
        List<Class<? extends ComponentActivity>> screens = List.of(PgsMomentPlateDetailActivity.class,
                PgsMomentReplyDetailActivity.class, PgsMomentSearchActivity.class, PgsMomentTopicDetailActivity.class);
        List<Class<? extends SignInService>> services = List.of(PlateDetailSignInService.class,
                ReplyDetailSignInService.class, SearchDetailSignInService.class, TopicDetailSignInService.class);
        for (int i = 0; i < screens.size(); i++) {
            // Whatever was registered before, possibly nothing, is only compared by identity.
            SignInService before = SignInRegistry.get(screens.get(i));
            // create() alone is enough, since the service is registered during creation.
            ActivityController<? extends ComponentActivity> screen = Robolectric.buildActivity(screens.get(i)).create();
            SignInService service = SignInRegistry.get(screens.get(i));
            assertNotSame(before, service);
            assertEquals(services.get(i), service.getClass());
            // Exactly one launcher, keyed by "SignInService#" plus the service's class name.
            assertEquals(List.of("SignInService#" + services.get(i).getName()), registeredKeys(screen.get()));
            screen.destroy();
            // After destroy the saved key list is empty, so the launcher was unregistered.
            assertEquals(List.of(), registeredKeys(screen.get()));
        }
    }

    /** The keys that hold a launcher in the screen's activity result registry. */
    private static List<String> registeredKeys(ComponentActivity screen) {
        // onSaveInstanceState writes the registered keys under this androidx bundle key, which is
        // read back here.
        Bundle state = new Bundle();
        screen.getActivityResultRegistry().onSaveInstanceState(state);
        return state.getStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS");
    }
}
