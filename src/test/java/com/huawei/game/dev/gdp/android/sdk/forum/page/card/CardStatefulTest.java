/*
 * Checks the page-state card, which listens for method calls on the "MessageChannel" topic of the
 * shared bus, shows loading, no-network, empty or error text, and hides itself on success. send
 * wraps each call with a reply callback that logs what the card answered into replies. On the
 * plate detail screen every state shows, and tapping the error text answers the failed call with a
 * retry method. On the search screen the loading state is not shown, and after unbind messages no
 * longer change the card.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.EventBus;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentPlateDetailActivity;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentSearchActivity;
import com.huawei.jmessage.sources.MessageChannelSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CardStatefulTest {
    /**
     * Answers in arrival order, each the method followed by its result or by "not implemented".
     */
    private final List<String> replies = new ArrayList<>();

    /**
     * args may be null; the card receives the method name, args and reply in one payload.
     */
    private void send(String method, Map<String, Object> args) {
        EventBus.getInstance().getBus().publish("MessageChannel",
                new MessageChannelSource.Payload(method, args, new MessageChannelSource.Reply() {
                    @Override
                    public void onSuccess(Object result) {
                        replies.add(method + " -> " + result);
                    }

                    @Override
                    public void onNotImplemented() {
                        replies.add(method + " not implemented");
                    }
                }));
    }

    @Test
    public void showsPageStatesFromChannelMessagesAndAnswersRetry() {
        StatefulCard card = new StatefulCard();
        Activity plate = Robolectric.buildActivity(PgsMomentPlateDetailActivity.class).setup().get();
        FLContext context = new FLContext(plate);
        View view = card.build(context, new FrameLayout(plate));
        card.setData(context, null, null);
        // Binding twice must still give a single answer per call, as the reply list checked below
        // shows.
        card.setData(context, null, null);
        TextView message = view.findViewById(R.id.activity_gdp_pgs_moment_loadmore_card_text);
        // Invisible until a state message arrives.
        assertEquals(View.INVISIBLE, view.getVisibility());

        send("flpage.loading.action", null);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Loading…", message.getText().toString());
        send("flpage.nonetwork.action", null);
        assertEquals("No network connection.", message.getText().toString());
        send("flpage.nodata.action", null);
        // The no-data state leaves the text empty.
        assertEquals("", message.getText().toString());
        send("flpage.succ.action", null);
        assertEquals(View.INVISIBLE, view.getVisibility());

        Map<String, Object> args = new HashMap<>();
        // Error code 5 selects the server error text.
        args.put("error.code.key", 5);
        send("flpage.failed.action", args);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Server error. Please try again later.", message.getText().toString());
        // Tapping the error text answers the failed call with the retry method, the first entry in
        // replies.
        message.performClick();
        // An unknown method gets onNotImplemented; the state messages sent before the failure got
        // no answer at all.
        send("flpage.unknown.action", null);
        assertEquals(List.of("flpage.failed.action -> notify.flpage.retry.action",
                "flpage.unknown.action not implemented"), replies);

        // After unbind a loading message leaves the error text in place.
        card.unbind(context);
        send("flpage.loading.action", null);
        assertEquals("Server error. Please try again later.", message.getText().toString());
    }

    @Test
    public void searchScreenShowsNoLoadingState() {
        StatefulCard card = new StatefulCard();
        Activity search = Robolectric.buildActivity(PgsMomentSearchActivity.class).setup().get();
        FLContext context = new FLContext(search);
        View view = card.build(context, new FrameLayout(search));
        card.setData(context, null, null);
        send("flpage.loading.action", null);
        // The search screen ignores loading, so the card stays invisible, while no-network still
        // shows it.
        assertEquals(View.INVISIBLE, view.getVisibility());
        send("flpage.nonetwork.action", null);
        assertEquals(View.VISIBLE, view.getVisibility());
        card.unbind(context);
        // No call on this screen was answered.
        assertTrue(replies.isEmpty());
    }
}
