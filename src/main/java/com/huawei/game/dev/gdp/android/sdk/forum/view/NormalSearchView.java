/*
 * Inflates a search bar with a back button, an optional close button, an HwSearchView and a search
 * text button. It colors them either with fixed default-style colors or with alpha variants of the
 * forum theme color. The button triggers searches from construction on, and the keyboard does so
 * once addEventListener has been called. Both read the query, reject an empty one with a toast,
 * collapse runs of whitespace and pass the result to the SearchActionBarListener. Cursor
 * visibility is shared state: an enter-key search hides the cursor and makes the container
 * unfocusable in touch mode, and the next text change restores both. A text change to empty
 * reports onQueryCleared.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.auth.agreement.protocol.SingleClickListener;
import com.huawei.game.dev.gdp.android.sdk.common.ForumExitHelper;
import com.huawei.game.dev.gdp.android.sdk.common.ForumStateHolder;
import com.huawei.game.dev.gdp.android.sdk.common.Logger;
import com.huawei.game.dev.gdp.android.sdk.common.ThemeUtils;
import com.huawei.game.dev.gdp.android.sdk.common.ToastUtils;
import com.huawei.game.dev.gdp.android.sdk.common.UiModeUtils;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

/**
 * NormalSearchView
 */
public class NormalSearchView extends LinearLayout {
    private static final String TAG = "GdpNormalSearchView";
    private Context context;
    private HwSearchView searchView;
    private HwButton searchButton;
    private View searchContainer;
    private EditText searchEditText;
    /**
     * Set through setOnSearchActionBarListener; while it is null, submits and text changes only
     * run their checks.
     */
    private SearchActionBarListener listener;

    /**
     * Alpha levels passed with the forum theme color to ThemeUtils.applyAlpha for the plate
     * background, the hint divider, and the hint text and icons.
     */
    private static final int BACKGROUND_ALPHA = 13;
    private static final int HINT_DIVIDER_ALPHA = 51;
    private static final int HINT_ALPHA = 153;

    /**
     * NormalSearchView
     *
     * @param context context
     */
    public NormalSearchView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * searchView action listener
     */
    public interface SearchActionBarListener {

        /**
         * Called when the query text becomes empty while a listener is set.
         */
        void onQueryCleared();

        /**
         * query  submit
         *
         * @param query query
         */
        void onQuerySubmit(String query);
    }

    /**
     * Wired only when the layout has a close button, and that button is shown only outside the
     * default style.
     */
    private static void onCloseClick(View view) {
        ForumExitHelper.exit();
    }

    /**
     * isResetCursor is true only on the enter-key path, which also hides the cursor before
     * submitting.
     */
    private void search(boolean isResetCursor) {
        Logger.info(TAG, "TIME_COST searchlist_begin time = " + System.currentTimeMillis());
        if (searchView == null) {
            return;
        }
        String newText = String.valueOf(searchView.getQuery());
        submitQuery(isResetCursor, newText);
    }

    private void submitQuery(boolean isResetCursor, String newText) {
        // An empty query shows a toast and stops; the listener is not called and focus is kept.
        if (TextUtils.isEmpty(newText)) {
            ToastUtils.show(context.getString(R.string.gdp_forum_search_content_empty));
            return;
        }

        // Without a listener nothing happens past the empty check, and focus is not cleared
        // either.
        if (listener != null) {
            if (isResetCursor && searchEditText != null && searchContainer != null) {
                searchEditText.setCursorVisible(false);
                searchContainer.setFocusableInTouchMode(false);
            }
            // Each run of whitespace becomes one space without trimming, so "a  \n b" becomes "a
            // b" and "   " becomes " ", which is still submitted because the empty check ran
            // before.
            String query = newText.replaceAll("\\s+", " ");
            listener.onQuerySubmit(query);
            // Drops focus from the text field once the query has been handed over.
            searchEditText.clearFocus();
        }
    }

    private void initViews() {
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the parent attaches the layout as children of this LinearLayout,
        // so root is this view.
        View root = inflater.inflate(R.layout.gdp_search_normal_searchview, this);
        searchView = root.findViewById(R.id.search_view);
        ImageView searchCloseButton =  root.findViewById(R.id.gdp_pgs_moment_search_close);
        if (searchCloseButton != null) {
            // Hidden in the default style and shown for themed forums.
            searchCloseButton.setVisibility(ForumStateHolder.getInstance().isDefaultStyle() ? View.GONE : View.VISIBLE);
            ThemeUtils.setIcon(searchCloseButton, R.drawable.gdp_ic_public_close,
                    false);
            searchCloseButton.setOnClickListener(NormalSearchView::onCloseClick);
        }

        ImageView back = root.findViewById(R.id.back_button);
        AppCompatImageView iconImageView =
                searchView.findViewById(R.id.hwsearchview_search_src_icon);
        AppCompatImageView closeIconImageView = searchView.findViewById(R.id.search_close_btn);
        if (back != null) {
            back.setOnClickListener(this::onBackClick);
        }

        // The searchButton field is looked up here and used without a null check by the button and
        // keyboard paths.
        searchButton = root.findViewById(R.id.hwsearchview_search_text_button);

        if (UiModeUtils.shouldAdjustTextSize(context)) {
            UiModeUtils.applyTextSize(context, searchButton, 
                    context.getResources().getDimension(R.dimen.emui_text_size_body2));
        }

        searchButton.setText(context.getResources().getString(R.string.gdp_forum_search_title_activity));
        // Expands the search view at once, so the text field shows instead of a collapsed icon.
        searchView.onActionViewExpanded();
        searchView.setQueryHint(context.getString(R.string.gdp_forum_search_post_hint));
        // A button search keeps the cursor visible, unlike the enter-key path.
        searchButton.setOnClickListener(new SingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                search(false);
            }

        });
        searchEditText = searchView.findViewById(R.id.search_src_text);
        if (searchEditText != null) {
            // Caps input at 50 characters.
            searchEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
        }
        if (UiModeUtils.shouldAdjustTextSize(context)) {
            UiModeUtils.applyTextSize(context, searchEditText, 
                    context.getResources().getDimension(R.dimen.emui_text_size_body2));
        }

        searchEditText.setHint(context.getString(R.string.gdp_forum_search_post_hint));
        final LinearLayout searchPlate = searchView.findViewById(R.id.search_plate);
        TextView hintDivider = searchView.findViewById(R.id.hwsearchview_search_list_divider);
        // The default style uses fixed color resources, while the else branch derives every color
        // from the forum theme color.
        if (ForumStateHolder.getInstance().isDefaultStyle()) {
            searchButton.setTextColor(ContextCompat.getColor(context, R.color.gdp_control_focused_outline));
            setBackgroundColor(ContextCompat.getColor(context, R.color.gdp_card_panel_bg));
            Drawable bgDrawable = ContextCompat.getDrawable(context, R.drawable.gdp_normal_searchview_bg);
            bgDrawable.setTint(ContextCompat.getColor(context, R.color.gdp_black_alpha_5));
            searchPlate.setBackground(bgDrawable);
            int color = ContextCompat.getColor(context, R.color.gdp_black_alpha_60);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.gdp_ic_public_search);
            drawable.setTint(color);
            iconImageView.setImageDrawable(drawable);
            drawable = ContextCompat.getDrawable(context, R.drawable.gdp_ic_public_cancel);
            drawable.setTint(color);
            closeIconImageView.setImageDrawable(drawable);
            searchEditText.setTextColor(ContextCompat.getColor(context, R.color.gdp_black));
            searchEditText.setHintTextColor(color);
            hintDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.gdp_black_alpha_20));
        } else {
            ThemeUtils.setIcon(back, R.drawable.gdp_ic_public_back, false);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // would fail construction.
            int forumColor = Color.parseColor(ForumStateHolder.getInstance().getThemeColor());
            int bgColor = ThemeUtils.applyAlpha(forumColor, BACKGROUND_ALPHA);
            int hintDividerColor = ThemeUtils.applyAlpha(forumColor, HINT_DIVIDER_ALPHA);
            int hintColor = ThemeUtils.applyAlpha(forumColor, HINT_ALPHA);
            Drawable bgDrawable = ContextCompat.getDrawable(context, R.drawable.gdp_normal_searchview_bg);
            bgDrawable.setTint(bgColor);
            searchPlate.setBackground(bgDrawable);
            searchEditText.setHintTextColor(hintColor);
            searchEditText.setTextColor(forumColor);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.gdp_ic_public_search);
            drawable.setTint(hintColor);
            iconImageView.setImageDrawable(drawable);
            drawable = ContextCompat.getDrawable(context, R.drawable.gdp_ic_public_cancel);
            drawable.setTint(hintColor);
            closeIconImageView.setImageDrawable(drawable);
            hintDivider.setBackgroundColor(hintDividerColor);
            searchButton.setTextColor(forumColor);
        }
        // The container's focusable-in-touch-mode flag is what marks the cursor as hidden by an
        // enter-key search.
        searchContainer = root.findViewById(R.id.search_view_container);
    }

    private void onBackClick(View view) {
        // A click does nothing when the context is not an Activity.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /**
     * addEventListener
     */
    public void addEventListener() {
        // Must be called after construction to enable keyboard searches and text-change callbacks;
        // it returns early when the search view is missing.
        if (searchView == null) {
            Logger.warn(TAG, "addEventListener: mSearchView is null");
            return;
        }
        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(
                        TextView textView,
                        int actionId,
                        KeyEvent event) {
                    // Action id 3 searches and keeps the cursor. Any other action counts only when
                    // its event has key code 66 and action 0 with no repeat; otherwise it returns
                    // false and leaves the event to the editor.
                    if (3 == actionId) {
                        search(false);
                    } else {
                        boolean isEnterKey =
                                event != null
                                        && 66 == event.getKeyCode()
                                        && event.getAction() == 0
                                        && event.getRepeatCount() == 0;
                        if (!isEnterKey) {
                            return false;
                        }
                        search(true);
                    }
                    // Moves focus to the search button after either search and returns true, so
                    // the action is consumed.
                    searchButton.requestFocus();
                    return true;
                }
            });
        } else {
            Logger.warn(TAG, "addEventListener: mSearchView.getSearchSrcTextView() is null");
        }

        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextChange(String newText) {
                        if (listener != null) {
                            // True only after an enter-key search made the container unfocusable,
                            // so the cursor comes back on the next edit.
                            boolean needVisibleCursor =
                                    searchEditText != null && searchContainer != null && !searchContainer
                                            .isFocusableInTouchMode();
                            if (needVisibleCursor) {
                                searchEditText.setCursorVisible(true);
                                searchContainer.setFocusableInTouchMode(true);
                            }
                            // Fires for every change to empty text, including clearing by the
                            // close icon or deleting the last character.
                            if (TextUtils.isEmpty(newText)) {
                                listener.onQueryCleared();
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextSubmit(String newText) {
                        // Returning false leaves submission to the SearchView's default handling;
                        // searches here come from the button and the editor action listener.
                        return false;
                    }
                });
    }

    /**
     * setOnSearchActionBarListener
     *
     * @param listener listener
     */
    public void setOnSearchActionBarListener(SearchActionBarListener listener) {
        this.listener = listener;
    }
}
