/*
 * Tests the sort header card, which shows a title with a count and a sort spinner and reacts to
 * forum events on the shared message bus. Setup puts a ten-card FLayout over a RecyclerView and
 * links it to the context, giving the card a list to scroll. Each test ends with unbind so the
 * card's bus subscriptions do not reach other tests. Sort choices are read back from the reply and
 * topic states of the ForumStateHolder singleton.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.data.FLDataSource;
import com.huawei.flexiblelayout.data.primitive.FLMap;
import com.huawei.flexiblelayout.view.LayoutView;
import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.EventBus;
import com.huawei.game.dev.gdp.android.sdk.common.EventName;
import com.huawei.game.dev.gdp.android.sdk.common.ForumStateHolder;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentTopicDetailActivity;
import com.huawei.jmessage.api.MessageBus;
import com.huawei.page.flowlist.FlowList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CardSortTest {
    /**
     * The same singleton bus the card listens on; tests publish on it directly.
     */
    private final MessageBus bus = EventBus.getInstance().getBus();

    private FLContext flContext;

    private RecyclerView list;

    private LinearLayoutManager manager;

    private SortCard card;

    private View root;

    @Before
    public void buildCard() {
        Activity activity = Robolectric.buildActivity(PgsMomentTopicDetailActivity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        list = new RecyclerView(activity);
        manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        FLDataSource source = new FLDataSource();
        // Ten placeholder cards, so positions 3, 8 and 9 exist for scrolling.
        source.addGroup(new FLDataGroup(Collections.nCopies(10, new FLCardData())));
        flContext = new FLContext(activity);
        flContext.setFLayout(new FLayout(source, new LayoutView(list)));
        card = new SortCard();
        root = card.build(flContext, page);
        page.addView(root);
    }

    @After
    public void unbind() {
        // The bus outlives each test, so the card must drop its subscriptions here.
        card.unbind(flContext);
    }

    /**
     * Builds reply-type data for five replies on topic 7, with the comment list nested under
     * cardScope.data[0].commentPageInfo.list; an empty list hides the header. Idling runs the view
     * updates posted by setData.
     */
    private SortCardData replyHeader(String comments) throws Exception {
        SortCardData data = new SortCardData();
        data.sortType = "reply";
        data.replyCount = 5;
        data.topicId = 7;
        data.setData(new FLMap(new JSONObject(
                "{\"cardScope\":{\"data\":[{\"commentPageInfo\":{\"list\":" + comments + "}}]}}")));
        card.setData(flContext, null, data);
        shadowOf(Looper.getMainLooper()).idle();
        return data;
    }

    private String title() {
        return ((TextView) root.findViewById(R.id.sortcard_left_textview)).getText().toString();
    }

    @Test
    public void replyHeaderShowsCountAndSwitchesSortOrder() throws Exception {
        replyHeader("[{\"id\":1}]");
        // The title joins the label with replyCount.
        assertEquals("All replies (5)", title());
        assertEquals(View.VISIBLE, root.getVisibility());
        Spinner spinner = root.findViewById(R.id.sortcard_spinner_id);
        assertEquals("Newest first", spinner.getSelectedItem());

        // Spinner selection callbacks are posted, so each selection is followed by an idle before
        // the reply state's sort type, 0 then 1, is read.
        spinner.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ForumStateHolder.getInstance().getReplyState().getSortType());
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ForumStateHolder.getInstance().getReplyState().getSortType());
    }

    @Test
    public void topicHeaderSortsTopics() {
        SortCardData data = new SortCardData();
        data.sortType = "topic";
        card.setData(flContext, null, data);
        shadowOf(Looper.getMainLooper()).idle();
        // The topic header's title has no count.
        assertEquals("All replies", title());
        ((Spinner) root.findViewById(R.id.sortcard_spinner_id)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ForumStateHolder.getInstance().getTopicState().getSortType());
    }

    @Test
    public void replyEventsUpdateCountAndScrollToReplies() throws Exception {
        SortCardData data = replyHeader("[]");
        // An empty comment list hides the header.
        assertEquals(View.GONE, root.getVisibility());
        manager.scrollToPositionWithOffset(3, 0);

        // Topic 8 does not match topic 7: the count stays 5, yet the header is shown again.
        bus.publish(EventName.CUSTOM_POST_REPLY_ON_REPLY_PAGE.getName(), "{\"topicId\":8,\"replyCount\":9}");
        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("All replies (5)", title());

        // A matching topic updates the title, writes 6 into the data map under "comments", and
        // scrolls the list so position 8 is the first visible.
        bus.publish(EventName.CUSTOM_POST_REPLY_ON_REPLY_PAGE.getName(), "{\"topicId\":7,\"replyCount\":6}");
        assertEquals("All replies (6)", title());
        assertEquals(6, data.getData().optInt("comments", -1));
        assertEquals(8, manager.findFirstVisibleItemPosition());

        manager.scrollToPositionWithOffset(9, 0);
        // Only a click whose source is TopicReplyInputCard moves the list; any other source leaves
        // the scroll offset at 0.
        bus.publish(EventName.CUSTOM_CLICK_BOTTOM_COMMENT_BUTTON.getName(), "OtherCard");
        assertEquals(0, list.getScrollY());
        bus.publish(EventName.CUSTOM_CLICK_BOTTOM_COMMENT_BUTTON.getName(), "TopicReplyInputCard");
        assertEquals(-1, list.getScrollY());
    }

    @Test
    public void deleteEventHidesHeaderOfEmptyReplyListAndUnbindStopsEvents() throws Exception {
        replyHeader("[{\"id\":1}]");
        FLDataSource replies = new FLDataSource();
        replies.addGroup(new FLDataGroup(new ArrayList<>()));
        // The reply state now holds an empty flow list, so after the delete the card finds no
        // replies left.
        ForumStateHolder.getInstance().getReplyState().setFlowList(new FlowList(new FLayout(replies, null)));
        bus.publish(EventName.CUSTOM_DELETE_COMMENT_ON_REPLY_PAGE.getName(), 21L);
        assertEquals(View.GONE, root.getVisibility());

        // After unbind the card ignores events: visibility and title stay as they were.
        card.unbind(flContext);
        bus.publish(EventName.CUSTOM_POST_REPLY_ON_REPLY_PAGE.getName(), "{\"topicId\":7,\"replyCount\":6}");
        assertEquals(View.GONE, root.getVisibility());
        assertEquals("All replies (5)", title());
    }
}
