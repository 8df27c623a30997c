/*
 * Stand-in for the HMS app's top notice (com.huawei.hms.support.api.game.ui.topnotice.TopNoticeService):
 * shows a text banner at the top of the activity for a few seconds. Call it on the main thread.
 */

package com.huawei.hms.support.api.game.ui.topnotice;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TopNoticeService {
    /**
     * Tag of the banner view.
     */
    public static final String NOTICE_TAG = "top_notice";

    private static final long SHOW_MILLIS = 3000L;

    private static final TopNoticeService INSTANCE = new TopNoticeService();

    private TopNoticeService() {
    }

    public static TopNoticeService getInstance() {
        return INSTANCE;
    }

    public void showLoginNotice(Activity activity, String displayName) {
        showNotice(activity, "Signed in as " + displayName);
    }

    /**
     * Adds the banner over the activity's content and removes it after SHOW_MILLIS.
     */
    public void showNotice(Activity activity, String text) {
        final TextView notice = new TextView(activity);
        notice.setTag(NOTICE_TAG);
        notice.setText(text);
        notice.setTextColor(Color.WHITE);
        notice.setBackgroundColor(Color.DKGRAY);
        notice.setGravity(Gravity.CENTER);
        notice.setPadding(24, 24, 24, 24);
        activity.addContentView(notice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        notice.postDelayed(() -> {
            if (notice.getParent() instanceof ViewGroup) {
                ((ViewGroup) notice.getParent()).removeView(notice);
            }
        }, SHOW_MILLIS);
    }
}
