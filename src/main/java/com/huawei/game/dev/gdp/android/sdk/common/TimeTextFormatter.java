package com.huawei.game.dev.gdp.android.sdk.common;

import android.content.Context;
import android.text.format.DateFormat;

import com.huawei.game.dev.gdp.android.sdk.R;
import com.huawei.game.dev.gdp.android.sdk.forum.page.card.bean.CommentMeta;

/**
 * Relative publish time of a comment: "just now" under a minute, then minutes, then hours, and the date
 * from one day on. A time that is not a number is shown as it is.
 */
public class TimeTextFormatter {
    private static final long MINUTE = 60_000L;

    private static final long HOUR = 60 * MINUTE;

    private static final long DAY = 24 * HOUR;

    private TimeTextFormatter() {
    }

    public static String format(Context context, CommentMeta meta) {
        long publish;
        long now;
        try {
            publish = Long.parseLong(meta.getPublishTime());
            now = Long.parseLong(meta.getCurrentTime());
        } catch (NumberFormatException e) {
            return meta.getPublishTime() == null ? "" : meta.getPublishTime();
        }
        long elapsed = Math.max(0, now - publish);
        if (elapsed < MINUTE) {
            return context.getString(R.string.gdp_forum_time_just_now);
        }
        if (elapsed < HOUR) {
            return context.getString(R.string.gdp_forum_time_minutes_ago, (int) (elapsed / MINUTE));
        }
        if (elapsed < DAY) {
            return context.getString(R.string.gdp_forum_time_hours_ago, (int) (elapsed / HOUR));
        }
        return DateFormat.format("yyyy-MM-dd", publish).toString();
    }
}
