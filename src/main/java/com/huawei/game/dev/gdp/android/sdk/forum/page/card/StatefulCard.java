/*
 * Shows a loading, no-network, no-data or failure state row driven by "MessageChannel" EventBus
 * messages rather than by its card data. setData subscribes at most once, guarded by a nonzero
 * subscriptionId, and unbind unsubscribes and resets the id. Each message's payload method picks
 * the row's visibility and text. A failure state installs a retry click listener that answers the
 * same payload with a retry action, and unknown methods are reported back through
 * onNotImplemented.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.card;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.FLCard;
import com.huawei.flexiblelayout.data.FLCardData;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.forum.activity.PgsMomentSearchActivity;
import com.huawei.game.dev.gdp.android.sdk.common.EventBus;
import com.huawei.game.dev.gdp.android.sdk.common.Logger;
import com.huawei.game.dev.gdp.android.sdk.common.UiModeUtils;
import com.huawei.jmessage.api.EventCallback;
import com.huawei.jmessage.sources.MessageChannelSource;

/**
 * 数据加载card
 */

public class StatefulCard extends FLCard<FLCardData> {
    private View loadingView;
    private TextView messageView;
    private FLContext flContext;

    /**
     * 0 means no active subscription; both subscribeMessages and unsubscribeMessages rely on this.
     */
    private int subscriptionId = 0;

    private void unsubscribeMessages() {
        if (subscriptionId == 0) {
            return;
        }
        EventBus.getInstance().getBus().unsubscribe(subscriptionId);
        subscriptionId = 0;
    }

    private void subscribeMessages(Context context) {
        if (subscriptionId != 0) {
            return;
        }
        // The card itself is also passed to subscribe, along with the callback that captures the
        // Context.
        subscriptionId = EventBus.getInstance().getBus().subscribe(
                "MessageChannel",
                this, message -> onMessage(context, message));
    }

    private void onMessage(Context context, EventCallback.Message message) throws RemoteException {
        if (message == null) {
            return;
        }
        MessageChannelSource.Payload payload = message.getPayload(MessageChannelSource.Payload.class);
        if (payload == null) {
            return;
        }
        switch (payload.getMethod()) {
            case "flpage.loading.action":
                // Loading is ignored inside PgsMomentSearchActivity, so the row keeps whatever
                // state it had.
                if (context instanceof PgsMomentSearchActivity) {
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
                // Large-font sizing is applied only in the loading state.
                adjustFontSize(messageView);
                messageView.setText(R.string.gdp_loading);
                break;
            case "flpage.nonetwork.action":
                loadingView.setVisibility(View.VISIBLE);
                messageView.setText(R.string.gdp_video_no_available_network_prompt_toast);
                break;
            case "flpage.nodata.action":
                loadingView.setVisibility(View.VISIBLE);
                // No-data shows the row with empty text.
                messageView.setText("");
                break;
            case "flpage.succ.action":
                // INVISIBLE hides the row but keeps its space in the layout.
                loadingView.setVisibility(View.INVISIBLE);
                break;
            case "flpage.failed.action":
                loadingView.setVisibility(View.VISIBLE);

                // Both codes are used only in the log line below.
                Integer errorCode = payload.getArgument("error.code.key", Integer.class);
                Integer remoteCode = payload.getArgument("response.code.key", Integer.class);
                messageView.setText(R.string.gdp_forum_base_server_error_toast);
                // The retry listener is set only in this case; the other states do not change it.
                messageView.setOnClickListener(v -> onRetryClick(payload, v));

                Logger.error("StatefulCard", "set data task not successful. errorCode :"
                        + errorCode + "; responseCode :" + remoteCode);
                break;
            default:
                payload.onNotImplemented();
                break;
        }
    }

    private void adjustFontSize(TextView textView) {
        if (flContext == null) {
            Logger.error("StatefulCard", "stateful card adjust font size flContext null");
            return;
        }
        if (UiModeUtils.isLargeFontMode(flContext.getContext())) {
            UiModeUtils.applyTextSize(flContext.getContext(), textView, flContext.getContext().getResources().getDimension(R.dimen.emui_text_size_dialog_title));
        }
    }

    /**
     * Answers the failing payload with the retry action; the clicked view is not used.
     */
    private static void onRetryClick(MessageChannelSource.Payload payload, View popupView) {
        payload.onSuccess("notify.flpage.retry.action");
    }

    @Override
    public View build(FLContext context, ViewGroup root) {
        flContext = context;
        loadingView = LayoutInflater.from(context.getContext())
                .inflate(R.layout.gdp_activity_pgs_moment_stateful_card,
                        root, false);
        messageView = loadingView.findViewById(R.id.activity_gdp_pgs_moment_loadmore_card_text);
        // Hidden until the first status message arrives.
        loadingView.setVisibility(View.INVISIBLE);
        return loadingView;
    }

    @Override
    protected void setData(FLContext context, FLDataGroup parent, FLCardData data) {
        subscribeMessages(context.getContext());
    }

    /**
     * Calls to setVisibility have no effect, so only onMessage changes the row's visibility.
     */
    @Override
    protected void setVisibility(int visibility) {
    }

    @Override
    protected void unbind(FLContext context) {
        super.unbind(context);
        // Clears the id, so the next setData can subscribe again.
        unsubscribeMessages();
    }
}
