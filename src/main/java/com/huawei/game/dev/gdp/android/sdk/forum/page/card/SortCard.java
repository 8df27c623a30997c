/*
 * Shows the sort header of a topic or reply list: a title and a two-entry sort spinner. Selecting
 * an entry writes the new sort type into the topic or reply state of ForumStateHolder and reports
 * it through ReplyReporter. build subscribes to three EventBus events: a posted reply, which
 * updates the count and scrolls; a bottom comment button click, which scrolls to the reply input;
 * and a deleted comment, which hides the header when the reply list's first data group is empty.
 * unbind releases all three. The first selection callback after the spinner is set up is ignored
 * through the initializing flag.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.card;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.FLayout;
import com.huawei.flexiblelayout.card.FLCard;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.flexiblelayout.data.FLDataSource;
import com.huawei.flexiblelayout.data.primitive.FLArray;
import com.huawei.flexiblelayout.data.primitive.FLMap;
import com.huawei.flexiblelayout.data.primitive.ListModel;
import com.huawei.flexiblelayout.view.LayoutView;
import com.huawei.game.common.utils.JsonUtil;
import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean.EventContent;
import com.huawei.game.dev.gdp.android.sdk.forum.page.card.platesfilter.widget.SortSpinnerAdapter;
import com.huawei.game.dev.gdp.android.sdk.forum.page.view.SortSpinner;
import com.huawei.game.dev.gdp.android.sdk.common.EventBus;
import com.huawei.game.dev.gdp.android.sdk.common.EventName;
import com.huawei.game.dev.gdp.android.sdk.common.ForumStateHolder;
import com.huawei.game.dev.gdp.android.sdk.common.Logger;
import com.huawei.game.dev.gdp.android.sdk.common.ReplyReporter;
import com.huawei.game.dev.gdp.android.sdk.common.UiModeUtils;
import com.huawei.jmessage.api.EventCallback;
import com.huawei.page.flowlist.FlowList;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序Card类
 */
public class SortCard extends FLCard<SortCardData> implements SortSpinner.ExtendClickListener {
    private static final String TAG = "SortCard";
    private static final String TOPIC = "topic";
    private static final String REPLY = "reply";
    /**
     * Payload of the bottom-button event that triggers a scroll to the reply input.
     */
    private static final String REPLY_INPUT_CARD_TAG = "TopicReplyInputCard";

    private TextView titleView;
    private SortSpinnerAdapter sortAdapter;
    private SortSpinner sortSpinner;
    private SortCardData data;
    /**
     * Taken from the data; only "topic" and "reply" set a title or write a sort type, and any
     * other value leaves both untouched.
     */
    private String sortType;
    private int selectedIndex = -1;
    /**
     * Starts true and is cleared by the first onItemSelected call, which is ignored.
     */
    private boolean initializing = true;
    /**
     * Subscription ids returned by the EventBus; unbind unsubscribes them and resets them to 0.
     */
    private int replySubscription;
    private int bottomButtonSubscription;
    private RelativeLayout rootLayout;
    private int deleteSubscription;

    /**
     * Position 0 holds the gdp_forum_reply_sort_asc string and position 1 the
     * gdp_forum_reply_sort_desc string; position 1 is selected on setup.
     */
    private void initSortOptions(Context context) {
        String interestDesc = context.getResources().getString(
                R.string.gdp_forum_reply_sort_desc);
        String hotDesc = context.getResources().getString(
                R.string.gdp_forum_reply_sort_asc);
        List<String> options = new ArrayList<>();
        options.add(hotDesc);
        options.add(interestDesc);
        setupSpinner(context, options, 1);
    }

    /**
     * Topic pages get a fixed title. Reply pages show the reply count and hide the whole header
     * when hasComments finds no comments; the count is read from this.data, so setData must assign
     * it first.
     */
    private void updateTitle(Context context, SortCardData data) {
        sortType = data.sortType;
        if (TOPIC.equals(sortType)) {
            titleView.setText(R.string.gdp_forum_reply_sort_title_all);
        } else if (REPLY.equals(sortType)) {
            rootLayout.setVisibility(hasComments() ? View.VISIBLE : View.GONE);
            titleView.setText(context.getResources().getString(R.string.gdp_forum_cards_sort_title,
                    this.data.replyCount));
        }
    }

    private void setupSpinner(final Context context, List<String> options, int sdkPosition) {
        selectedIndex = sdkPosition;
        // A new adapter is built on each setData call.
        sortAdapter = new SortSpinnerAdapter(context, options, R.layout.gdp_activity_pgs_moment_sort_spinner_item);
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setListShadowEnabled(true);
        sortSpinner.setListShadowSize(2);
        sortSpinner.setListShadowColor(R.color.hwspinner_list_shadow_color);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View itemView, int position, long id) {
                if (initializing) {
                    Logger.info(TAG, "spinner initialization click");
                    initializing = false;
                    return;
                }
                // Position 0 maps to sort type 0 and any other position to 1, so with two options
                // the position equals the sort type.
                int newSortType = 0;
                if (position != 0) {
                    newSortType = 1;
                }
                if (TOPIC.equals(sortType)) {
                    ForumStateHolder.getInstance().getTopicState().setSortType(newSortType);
                    ReplyReporter.reportTopicSort(context);
                } else if (REPLY.equals(sortType)) {
                    ForumStateHolder.getInstance().getReplyState().setSortType(newSortType);
                    ReplyReporter.reportReplySort(context);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Sets the initial selection; the first onItemSelected after setup is taken as that
        // initial selection and ignored.
        sortSpinner.setSelection(selectedIndex);
        sortSpinner.setExtendClick(this);
    }

    /**
     * Scrolls the list toward the reply area. With count 10 and first visible item 3, item 8 is
     * placed at the top at offset 0; with first visible item 9 or later, the scroller is asked for
     * offset -1 without animation.
     */
    private void scrollToReplyPosition(FLContext context) {
        FLayout fLayout = context.getFLayout();
        if (null == fLayout) {
            Logger.error(TAG, "fLayout is null.");
            return;
        }
        LayoutView contentView = fLayout.getLayoutView();
        // A missing view or a view that is not a RecyclerView means no scroll; the cast below also
        // assumes a LinearLayoutManager.
        if (contentView == null || !(contentView.getView() instanceof RecyclerView)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) ((RecyclerView) contentView.getView()).getLayoutManager();
        if (manager == null) {
            Logger.error(TAG, "manager is null.");
            return;
        }
        int count = fLayout.getDataSource().getSize();

        int firstVisiblePosition = manager.findFirstVisibleItemPosition();
        Logger.info(TAG, "firstVisibleItemPosition: " + firstVisiblePosition);
        if (firstVisiblePosition < count - 1) {
            int toPosition = count - 2;
            Logger.info(TAG, "scrollToPosition == " + toPosition);
            manager.scrollToPositionWithOffset(toPosition, 0);
        } else if (firstVisiblePosition >= count - 1) {
            Logger.info(TAG, "scrollToOffset == -1");
            context.getScroller().scrollToOffset(-1, false);
        }
    }

    /**
     * The header is made visible before the payload is checked, so even an unparsable event or one
     * for another topic shows it.
     */
    private void onReplyCountChanged(FLContext context, EventCallback.Message message) throws RemoteException {
        rootLayout.setVisibility(View.VISIBLE);
        String payload = message.getPayload(String.class);
        EventContent eventContent = JsonUtil.getEntityFromJson(payload, EventContent.class);
        if (eventContent == null) {
            return;
        }
        long topicContentId = eventContent.getTopicId();
        // Events for other topics are ignored after the visibility change.
        if (data.topicId != topicContentId) {
            return;
        }

        scrollToReplyPosition(context);

        int replyCount = eventContent.getReplyCount();
        data.replyCount = replyCount;
        // The count is written both to the field the title reads and to the card's data map under
        // "comments".
        data.getData().put("comments", replyCount);
        titleView.setText(context.getContext().getResources().getString(R.string.gdp_forum_cards_sort_title,
                data.replyCount));
    }

    /**
     * The listener captures the build context; it stays active until unbind.
     */
    private void subscribeReplyEvent(FLContext context) {
        replySubscription = EventBus.getInstance().getBus().subscribe(
                EventName.CUSTOM_POST_REPLY_ON_REPLY_PAGE.getName(), message -> onReplyCountChanged(context, message));
    }

    private void subscribeDeleteEvent() {
        deleteSubscription = EventBus.getInstance().getBus().subscribe(
                EventName.CUSTOM_DELETE_COMMENT_ON_REPLY_PAGE.getName(), this::refreshListVisibility);
    }

    private void subscribeBottomClick(FLContext context) {
        bottomButtonSubscription = EventBus.getInstance().getBus().subscribe(
                EventName.CUSTOM_CLICK_BOTTOM_COMMENT_BUTTON.getName(),
                message -> onReplyPageTag(context, message));
    }

    /**
     * Only a String payload equal to REPLY_INPUT_CARD_TAG scrolls; any other payload type counts as an empty
     * tag and is logged.
     */
    private void onReplyPageTag(FLContext context, EventCallback.Message message) throws RemoteException {
        // The raw payload field is read, so only a String payload can match the tag.
        Object payload = message.payload;
        String tag = "";
        if (payload instanceof String) {
            tag = (String) payload;
        }
        if (TextUtils.isEmpty(tag)) {
            Logger.error(TAG, "tag : " + tag);
            return;
        }
        if (!REPLY_INPUT_CARD_TAG.equals(tag)) {
            return;
        }
        scrollToReplyPosition(context);
    }

    /**
     * Walks cardScope, then data[0], then commentPageInfo, then list; any missing level or an
     * empty list gives false.
     */
    private boolean hasComments() {
        FLMap cardScope = data.getData().optMap("cardScope");
        if (cardScope == null) {
            return false;
        }
        FLArray childCards = cardScope.optArray("data");
        if (childCards == null) {
            return false;
        }
        FLMap player = childCards.optMap(0);
        if (player == null) {
            return false;
        }
        FLMap commentPageInfo = player.optMap("commentPageInfo");
        if (commentPageInfo == null) {
            return false;
        }
        ListModel list = commentPageInfo.optArray("list");
        if (list == null || list.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Uses the reply state's FlowList, not this card's data, and counts only the first data group:
     * a size of 0 hides the header, and any other size shows it. A missing list, source or group
     * leaves the visibility unchanged.
     */
    private void refreshListVisibility(EventCallback.Message msg) throws RemoteException {
        FlowList flowList = ForumStateHolder.getInstance().getReplyState().getFlowList();
        if (flowList == null) {
            return;
        }
        FLDataSource source = flowList.getData().getDataSource();
        if (source == null || source.getDataGroupSize() == 0) {
            return;
        }

        FLDataGroup page = source.getDataGroupByIndex(0);
        if (page == null) {
            return;
        }

        Logger.info(TAG, "reply page current flowlist size" + page.getSize());
        rootLayout.setVisibility(page.getSize() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setData(final FLContext context, FLDataGroup group, SortCardData data) {
        // Must be assigned before updateTitle, which reads this.data through hasComments and
        // replyCount.
        this.data = data;
        //初始化筛选项
        initSortOptions(context.getContext());
        //获取记录条数
        updateTitle(context.getContext(), this.data);
    }

    @Override
    protected View build(FLContext context, ViewGroup parent) {
        int resId = UiModeUtils.isAgeAdapterMode(context.getContext()) ? R.layout.gdp_activity_pgs_moment_ageadapter_sortcard_layout
                : R.layout.gdp_activity_pgs_moment_sortcard_layout;
        View root = LayoutInflater.from(context.getContext()).inflate(resId, parent, false);
        rootLayout = root.findViewById(R.id.sortCardRoot);
        titleView = root.findViewById(R.id.sortcard_left_textview);
        if (UiModeUtils.isLargeFontMode(context.getContext())) {
            UiModeUtils.applyTextSize(context.getContext(), titleView,
                    context.getContext().getResources().getDimension(R.dimen.emui_text_size_body1));
        }
        sortSpinner = root.findViewById(R.id.sortcard_spinner_id);
        // Subscriptions are made in build, not setData, so repeated binds do not add listeners;
        // unbind must release them.
        subscribeReplyEvent(context);
        subscribeBottomClick(context);
        subscribeDeleteEvent();
        return root;
    }

    @Override
    protected void unbind(FLContext context) {
        super.unbind(context);
        EventBus.getInstance().getBus().unsubscribe(replySubscription);
        EventBus.getInstance().getBus().unsubscribe(bottomButtonSubscription);
        EventBus.getInstance().getBus().unsubscribe(deleteSubscription);
        replySubscription = 0;
        bottomButtonSubscription = 0;
        deleteSubscription = 0;
    }

    @Override
    public void onExtendClick() {
    }
}
