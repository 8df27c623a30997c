/*
 * Builds the nickname line from a comment's data. Stamps that are switched on are ordered by
 * priority in a TreeMap, appended after the user tag and painted white on the primary colour. The
 * name is then ellipsized to the width left over after that suffix. Only after that is the fake
 * view described and the listener told the name's drawn width. Set the switches, priorities and
 * width before calling setData, because each call reads them once.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.page.view.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.common.CommentViewData;

import java.util.Map;
import java.util.TreeMap;

/**
 * The nickname line of a comment: the name, its tag and the moderator and host stamps in the order of
 * their priorities. The name is shortened so that the line fits the content width, and the fake view
 * listener is told the width the name takes.
 */
public class UserInfoTextView extends TextView {
    private static final int MODERATOR_PRIORITY = 1;

    private NickNameFakeView fakeView;

    private UserFakeViewChangeListener fakeViewChangeListener;

    private boolean showModeratorStamp;

    private boolean showHostStamp;

    /**
     * Defaults to one above the moderator priority, so the host stamp follows the moderator stamp.
     * A value of 1 makes the host stamp replace the moderator stamp in the map, and a value below
     * 1 puts it first.
     */
    private int hostPriority = MODERATOR_PRIORITY + 1;

    /**
     * Defaults to no limit, so names are not shortened until a width is set.
     */
    private int contentWidth = Integer.MAX_VALUE;

    public UserInfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Told the width in px that the shown name takes.
     */
    public interface UserFakeViewChangeListener {
        void onFakeWidthChanged(int fakeWidth);
    }

    public void setFakeView(NickNameFakeView fakeView) {
        this.fakeView = fakeView;
    }

    public void setUserFakeViewChangeListener(UserFakeViewChangeListener listener) {
        this.fakeViewChangeListener = listener;
    }

    public void setShowModeratorStamp(boolean show) {
        showModeratorStamp = show;
    }

    public void setShowHostStamp(boolean show) {
        showHostStamp = show;
    }

    public int getModeratorStampPriority() {
        return MODERATOR_PRIORITY;
    }

    public void setHostPriority(int priority) {
        hostPriority = priority;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setData(CommentViewData data) {
        Map<Integer, String> stamps = new TreeMap<>();
        // A stamp appears only when both this view's switch and the comment's own flag are true.
        if (showModeratorStamp && data.isShowModerator()) {
            stamps.put(MODERATOR_PRIORITY, getContext().getString(R.string.gdp_forum_stamp_moderator));
        }
        if (showHostStamp && data.isShowHost()) {
            stamps.put(hostPriority, getContext().getString(R.string.gdp_forum_stamp_host));
        }
        StringBuilder suffix = new StringBuilder();
        if (!TextUtils.isEmpty(data.getUserTag())) {
            suffix.append(' ').append(data.getUserTag());
        }
        for (String stamp : stamps.values()) {
            suffix.append(' ').append(stamp);
        }
        // Room left for the name after the suffix, never below 0. For example, a 300 px content
        // width with a 120 px suffix leaves 180 px. A suffix wider than the content leaves 0,
        // which shortens the name as far as ellipsize can.
        float nameRoom = Math.max(0, contentWidth - getPaint().measureText(suffix.toString()));
        // A null user name is treated as empty; END truncation keeps the start of the name.
        CharSequence name = TextUtils.ellipsize(data.getUserName() == null ? "" : data.getUserName(),
                getPaint(), nameRoom, TextUtils.TruncateAt.END);
        SpannableStringBuilder text = new SpannableStringBuilder(name).append(suffix);
        // Starting the search at the end of the name keeps any stamp text inside the shortened
        // name from being matched.
        int start = text.length() - suffix.length();
        for (String stamp : stamps.values()) {
            start = text.toString().indexOf(stamp, start);
            text.setSpan(new BackgroundColorSpan(getContext().getColor(R.color.gdp_color_primary)), start,
                    start + stamp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(Color.WHITE), start, start + stamp.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Moves past this stamp, so the next stamp in priority order is searched after it,
            // matching the order in which the stamps were appended.
            start += stamp.length();
        }
        setText(text);
        // Describes the whole line for accessibility as the name followed by the content, with a
        // null content read as empty.
        setContentDescription(data.getUserName() + " " + (data.getContent() == null ? "" : data.getContent()));
        if (fakeView != null) {
            fakeView.setContentDescription(data.getUserName());
        }
        if (fakeViewChangeListener != null) {
            // Reports the drawn width of the possibly shortened name, rounded up; for example,
            // 87.2 px is reported as 88.
            fakeViewChangeListener.onFakeWidthChanged((int) Math.ceil(getPaint().measureText(name.toString())));
        }
    }
}
