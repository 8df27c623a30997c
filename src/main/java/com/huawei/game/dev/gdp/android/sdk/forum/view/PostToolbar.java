/*
 * Builds one post-editor toolbar item: a text label with a 24 dp icon above it, both chosen by the
 * XML type attribute. Type 2 gives vote, type 3 gives emoji, and any other value falls back to
 * picture. Every constructor runs init, which adds the label, tints the icon with the primary
 * color and makes accessibility services report the toolbar as a button described by the label
 * text. setDisable later re-tints the stored icon and toggles the enabled state.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.DisplayUtils;
import com.huawei.game.dev.gdp.android.sdk.common.DrawableTintUtils;
import com.huawei.game.dev.gdp.android.sdk.common.TextViewUtils;
import com.huawei.game.dev.gdp.android.sdk.common.UiModeUtils;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * PostToolbar
 */
public class PostToolbar extends LinearLayout {
    private TextView textView;
    /**
     * The primary-tinted icon from init; setDisable tints this same drawable again for each state.
     */
    private Drawable icon;

    /**
     * type 1：图片，2：投票，3：表情
     */
    private int type = 1;

    /**
     * PostToolbar
     *
     * @param context context
     */
    public PostToolbar(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * PostToolbar
     *
     * @param context context
     * @param attrs attrs
     */
    public PostToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * PostToolbar
     *
     * @param context context
     * @param attrs attrs
     * @param defStyle defStyle
     */
    public PostToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attr) {
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.GdpPostToolbar, 0, 0);
            type = typedArray.getInteger(R.styleable.GdpPostToolbar_type, 1);
            typedArray.recycle();
        }
        // The margin becomes left and right padding, and the minimum height follows the split-menu
        // height.
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.gdp_forum_moment_margin_s);
        setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.hwappbarpattern_split_menu_height));
        setPadding(margin, 0, margin, 0);
        // The label is built without the toolbar's attrs, so XML attributes set on the toolbar stay on it.
        TextView view = new HwTextView(context, null);
        view.setCompoundDrawablePadding(
                getContext().getResources().getDimensionPixelSize(R.dimen.gdp_psg_text_margin_vertical));
        view.setEllipsize(TextUtils.TruncateAt.END);
        // The explicit text size is applied after the appearance, so a size in the style does not
        // override it.
        view.setTextAppearance(getContext(), R.style.Gdp_Widget_Toolbar_Menu);
        UiModeUtils.applyTextSize(getContext(), view,
                getContext().getResources().getDimension(R.dimen.emui_primary_caption_1));
        addView(view);
        setBackgroundResource(R.drawable.hwappbarpattern_selector_item_bg);
        int drawableId = R.drawable.gdp_ic_public_picture;
        int textId = R.string.gdp_forum_option_insert_img;
        // Unknown types keep the picture icon and text set just above.
        switch (type) {
            case 2:
                drawableId = R.drawable.gdp_forum_ic_vote;
                textId = R.string.gdp_forum_vote_create_title;
                break;
            case 3:
                drawableId = R.drawable.gdp_publish_post_ic_emoji;
                textId = R.string.gdp_forum_add_emoji;
                break;
            case 1:
                break;
            default:
                break;
        }
        icon = context.getResources().getDrawable(drawableId);
        icon = DrawableTintUtils.tint(icon, getResources().getColor(R.color.gdp_color_primary));
        // setCompoundDrawables uses the drawable's own bounds, so the icon needs this 24 dp square
        // set first.
        int dimension = DisplayUtils.dpToPx(context, 24);
        icon.setBounds(0, 0, dimension, dimension);
        // Only the top slot is used, which puts the icon above the text.
        view.setCompoundDrawables(null, icon, null, null);
        view.setText(textId);
        view.setTextColor(getResources().getColor(R.color.gdp_color_primary));
        textView = view;
        TextViewUtils.applyStyle(textView);
        // Reports the toolbar's class as Button, so screen readers announce it as a button.
        setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setClassName(Button.class.getName());
            }
        });
        // The description matches the label text, so the item is announced with the same words it
        // shows.
        setContentDescription(context.getString(textId));
    }

    /**
     * setDisable
     *
     * @param isDisable isDisable
     */
    public void setDisable(boolean isDisable) {
        // Recolors the label and icon for the given flag and sets the enabled state of both the
        // label and the toolbar to its opposite. In both states the toolbar stays clickable and
        // announced by accessibility.
        if (textView != null) {
            // Disabled uses gray_10 text and color_fourth icon; enabled uses the secondary text
            // color and a primary icon, not the primary text color set in init.
            int color = isDisable
                    ? getResources().getColor(R.color.gdp_color_gray_10)
                    : getResources().getColor(R.color.gdp_psg_text_color_secondary);
            int iconColor = isDisable
                    ? getResources().getColor(R.color.gdp_color_fourth)
                    : getResources().getColor(R.color.gdp_color_primary);
            Drawable icon =
                    DrawableTintUtils.tint(isDisable ? this.icon : this.icon, iconColor);
            textView.setCompoundDrawables(null, icon, null, null);
            textView.setEnabled(!isDisable);
            textView.setTextColor(color);
            setEnabled(!isDisable);
            setClickable(true);
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }
}
