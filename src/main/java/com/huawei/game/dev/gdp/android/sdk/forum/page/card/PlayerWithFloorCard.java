/*
 * Renders one forum comment row: the avatar, the nickname line with stamps and content, the
 * publish time, a floor label and a "more" button that opens a popup menu with a single delete
 * entry. build inflates one of two layouts, stores the FLContext and the child views in fields,
 * and creates the popup; setData then refills every view from the card data. Choosing delete opens
 * a DeleteCommentDialog for the stored commentId, and its callback sends a comment action built by
 * CommentActionBuilder. Every helper reads the context captured in build, so build must run before
 * setData or any click.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.collect.Lists;
import com.huawei.flexiblelayout.FLContext;
import com.huawei.flexiblelayout.card.FLCard;
import com.huawei.flexiblelayout.data.FLDataGroup;
import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean.CommentActionBuilder;
import com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean.CommentMeta;
import com.huawei.game.dev.gdp.android.sdk.forum.page.view.ListPopupMenu;
import com.huawei.game.dev.gdp.android.sdk.forum.page.view.textview.NickNameFakeView;
import com.huawei.game.dev.gdp.android.sdk.forum.page.view.textview.UserInfoTextView;
import com.huawei.game.dev.gdp.android.sdk.common.CommentViewData;
import com.huawei.game.dev.gdp.android.sdk.common.DeleteCommentDialog;
import com.huawei.game.dev.gdp.android.sdk.common.DisplayUtil;
import com.huawei.game.dev.gdp.android.sdk.common.DisplayUtils;
import com.huawei.game.dev.gdp.android.sdk.common.Logger;
import com.huawei.game.dev.gdp.android.sdk.common.TextWidthUtils;
import com.huawei.game.dev.gdp.android.sdk.common.TimeTextFormatter;
import com.huawei.game.dev.gdp.android.sdk.common.UiModeUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * build creates the views once and keeps them in fields; setData only updates those fields, so
 * each bind helper must overwrite every value a previous row may have left behind.
 */
public class PlayerWithFloorCard<C extends PlayerWithFloorCardData> extends FLCard<PlayerWithFloorCardData> {
    private ImageView userImage;
    private UserInfoTextView userInfoView;
    private TextView floorView;
    private TextView timeView;
    private View moreView;
    /**
     * Created once in build, anchored to moreView, and holding only the localized delete entry.
     */
    private ListPopupMenu popupMenu;
    /**
     * Copied from the data in setData and read only when delete is chosen, so the dialog targets
     * the comment the row currently shows.
     */
    private long commentId;
    /**
     * The last Glide target, kept so the next bindAvatar can cancel its load before starting
     * another one.
     */
    private CustomTarget<Bitmap> avatarTarget;

    /**
     * Captured in build; all later methods resolve strings, dimensions and Glide requests through
     * it.
     */
    private FLContext context;

    /**
     * Toggles the popup, so a second tap on the more button closes a menu that is already open.
     */
    private void onMoreClick(View v) {
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.show();
        }
    }

    /**
     * Entries are matched by their displayed text against the same localized delete string used in
     * initPopupMenu; any other non-empty text just closes the menu. The cast assumes each menu row
     * view is a TextView.
     */
    private void onMenuItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = ((TextView) view).getText().toString();
        if (TextUtils.isEmpty(item)) {
            Logger.debug("PlayerWithFloorCard", "get empty menu");
            return;
        }
        if (Objects.equals(item,
                context.getContext().getString(R.string.gdp_forum_comments_popmenu_delete))) {
            showDeleteDialog();
        }
        // Reached after showDeleteDialog as well, so the menu never stays open behind the dialog.
        popupMenu.dismiss();
    }

    /**
     * Called whenever the user info view reports a new fake width; it adds a 40dp avatar slot and
     * padding_l on both sides. For example, with 40dp = 120px and padding_l = 36px, a fakeWidth of
     * 200 gives 200 + 120 + 72 = 392px.
     */
    private static void adjustNickNameWidth(FLContext context, NickNameFakeView fakeView, int fakeWidth) {
        int fakeImgWidth = DisplayUtils.dpToPx(context.getContext(), 40);
        int fakeImgPadding = context.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l);
        fakeView.setWidth(fakeWidth + fakeImgWidth + 2 * fakeImgPadding);
    }

    /**
     * A floor of zero or less hides and empties the label instead of showing a number; a recycled
     * row shows it again.
     */
    private void bindFloor(PlayerWithFloorCardData cardData) {
        int floorNum = cardData.floor;
        if (floorNum > 0) {
            floorView.setVisibility(View.VISIBLE);
            floorView.setText(context.getContext().getString(
                    R.string.gdp_forum_post_comment_floor, floorNum));
        } else {
            floorView.setVisibility(View.GONE);
            floorView.setText(null);
        }
    }

    /**
     * The dialog receives reload as its callback, which sends a comment action for the same
     * commentId.
     */
    private void showDeleteDialog() {
        Context context = this.context.getContext();
        DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(context, commentId, this::reload);
        deleteCommentDialog.show();
    }

    /**
     * The current time is sampled at bind time and passed as an epoch-millisecond string, so the
     * shown text changes only when the row is bound again.
     */
    private void bindTime(PlayerWithFloorCardData cardData) {
        CommentMeta commentMeta = new CommentMeta();
        commentMeta.setPublishTime(cardData.publishTime);
        commentMeta.setCurrentTime(String.valueOf(System.currentTimeMillis()));
        timeView.setText(TimeTextFormatter.format(context.getContext(), commentMeta));
    }

    /**
     * Returns the width left for the user info text. It measures the floor label's current text,
     * so the label must already be bound; when the floor is hidden its text was emptied, and only
     * an empty string is measured.
     */
    private int calcContentWidth() {
        // get contentWidth
        int floorTvWidth = TextWidthUtils.measureTextWidth(floorView, floorView.getText().toString());
        // For example, a 1080px card with padding_l 36, padding_m 24, icon size 96, 24dp = 72 and
        // a 60px floor label gives 1080 - 108 - 48 - 96 - 72 - 60 = 696px.
        return getCardWidth() - context.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_l) * 3
                - context.getContext().getResources().getDimensionPixelOffset(R.dimen.padding_m) * 2
                - context.getContext().getResources().getDimensionPixelOffset(R.dimen.gdp_card_icon_size_small)
                - context.getContext().getResources().getDimensionPixelOffset(R.dimen.gdp_ui_24dp)
                - floorTvWidth;
    }

    private void bindCommentId(PlayerWithFloorCardData cardData) {
        commentId = cardData.commentId;
    }

    /**
     * Used as the delete dialog's callback.
     */
    private void reload() {
        sendCommentAction();
    }

    /**
     * The placeholder is set and the previous load cancelled first, so a reused row never shows the
     * previous avatar while loading or when the URL is empty.
     */
    private void bindAvatar(PlayerWithFloorCardData playerCardData) {
        userImage.setImageResource(R.drawable.gdp_placeholder_base_account_header);
        Glide.with(context.getContext()).clear(avatarTarget);
        if (!TextUtils.isEmpty(playerCardData.avatarUrl)) {
            // into returns the anonymous target, which is stored so the next bind can clear this
            // request. The target only sets the loaded bitmap, so the placeholder set above stays
            // until a bitmap arrives.
            avatarTarget = Glide.with(context.getContext())
                    .asBitmap()
                    .load(playerCardData.avatarUrl)
                    .apply(RequestOptions
                            .circleCropTransform()
                            .placeholder(R.drawable.gdp_placeholder_base_account_header)
                    )
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                @Nullable Transition<? super Bitmap> transition) {
                            if (resource == null) {
                                return;
                            }
                            userImage.setImageBitmap(resource);
                        }
                    });
        }
    }

    /**
     * The action carries only the current commentId.
     */
    private void sendCommentAction() {
        CommentActionBuilder.builder().setCommentId(commentId).build().send();
    }

    /**
     * The content width is set before the data, so the view already has the width for the new row
     * when it receives the data.
     */
    private void bindUserInfo(PlayerWithFloorCardData cardData) {
        CommentViewData viewData = new CommentViewData();
        viewData.setUserName(cardData.userName);
        viewData.setUserTag(cardData.userTag);
        viewData.setContent(cardData.content);
        viewData.setShowModerator(cardData.moderator);
        viewData.setShowHost(cardData.host);

        userInfoView.setContentWidth(calcContentWidth());
        userInfoView.setData(viewData);
    }

    /**
     * Only the more button is wired here; the menu's item listener is set in initPopupMenu.
     */
    private void bindListeners() {
        moreView.setOnClickListener(this::onMoreClick);
    }

    private void bindMoreVisibility(PlayerWithFloorCardData cardData) {
        // GONE also removes the button's space from the row.
        moreView.setVisibility(cardData.isMoreVisible() ? View.VISIBLE : View.GONE);
    }

    private void initPopupMenu() {
        // The only entry uses the same string that onMenuItemClick compares against, so both must
        // keep using this resource.
        ArrayList<String> menus = Lists.newArrayList(
                context.getContext().getString(R.string.gdp_forum_comments_popmenu_delete)
        );
        popupMenu = new ListPopupMenu(context.getContext(), moreView, menus);
        popupMenu.setOnItemClickListener(this::onMenuItemClick);
    }

    /**
     * bindFloor must precede bindUserInfo because calcContentWidth measures the floor label's
     * text.
     */
    @Override
    protected void setData(FLContext context, FLDataGroup group, PlayerWithFloorCardData data) {
        bindAvatar(data);
        bindTime(data);
        bindFloor(data);
        bindUserInfo(data);
        bindCommentId(data);
        bindMoreVisibility(data);
    }

    @Override
    protected View build(FLContext context, ViewGroup parent) {
        // Stored first because every helper below, and every later bind, reads this.context.
        this.context = context;
        View view;
        // Age-adapter mode picks an alternate layout; both layouts must contain all the view ids
        // looked up below.
        if (UiModeUtils.isAgeAdapterMode(context.getContext())) {
            view = LayoutInflater.from(context.getContext()).inflate(
                    R.layout.gdp_ageadapter_applistitem_forum_comment, parent, false);
        } else {
            view = LayoutInflater.from(context.getContext()).inflate(
                    R.layout.gdp_applistitem_forum_comment, parent, false);
        }

        userImage = view.findViewById(R.id.comment_user_image);
        NickNameFakeView nickNameFakeView = view.findViewById(R.id.comment_user_name_top_fake);
        int fakeImgPadding = context.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l);
        int fakeImgWidth = DisplayUtils.dpToPx(context.getContext(), 40);
        // Gives the fake view padding_l and a slot of 40dp plus padding_l, the same measures
        // adjustNickNameWidth adds when the width changes.
        nickNameFakeView.setFakeLayout(fakeImgPadding,
                fakeImgWidth + context.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l));

        userInfoView = view.findViewById(R.id.comment_user_name);
        userInfoView.setFakeView(nickNameFakeView);
        userInfoView.setUserFakeViewChangeListener(
                    fakeWidth -> adjustNickNameWidth(context, nickNameFakeView, fakeWidth));
        // moderator stamp
        userInfoView.setShowModeratorStamp(true);
        userInfoView.setShowHostStamp(true);
        int modPriority = userInfoView.getModeratorStampPriority();
        // The host stamp gets a priority value one above the moderator stamp's.
        userInfoView.setHostPriority(modPriority + 1);

        timeView = view.findViewById(R.id.comment_time);
        floorView = view.findViewById(R.id.comment_floor);

        // In large-font mode the time and floor labels are both set to the body3 size.
        if (UiModeUtils.isLargeFontMode(context.getContext())) {
            UiModeUtils.applyTextSize(context.getContext(), timeView,
                    context.getContext().getResources().getDimension(R.dimen.gdp_text_size_body3));
            UiModeUtils.applyTextSize(context.getContext(), floorView,
                    context.getContext().getResources().getDimension(R.dimen.gdp_text_size_body3));
        }
        moreView = view.findViewById(R.id.comment_more_image);

        // Must follow the moreView lookup, because the popup is anchored to moreView.
        initPopupMenu();
        bindListeners();
        return view;
    }

    /**
     * Screen width minus the start and end notch insets; it is protected, so a subclass can change
     * the width that calcContentWidth starts from.
     */
    protected int getCardWidth() {
        return DisplayUtil.getScreenWidth(context.getContext())
                - DisplayUtil.getStartNotchInset(context.getContext())
                - DisplayUtil.getEndNotchInset(context.getContext());
    }
}
