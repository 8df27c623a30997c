/*
 * Stand-in for the flexiblelayout framework's FLContext: the Android context of a page, its FLayout and
 * the scroller of its list.
 */

package com.huawei.flexiblelayout;

import android.content.Context;

public class FLContext {
    private final Context context;

    private FLayout fLayout;

    public FLContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public FLayout getFLayout() {
        return fLayout;
    }

    public void setFLayout(FLayout fLayout) {
        this.fLayout = fLayout;
    }

    public Scroller getScroller() {
        return new Scroller(fLayout);
    }

    /**
     * Scrolls the page's list view by a pixel offset.
     */
    public static class Scroller {
        private final FLayout fLayout;

        Scroller(FLayout fLayout) {
            this.fLayout = fLayout;
        }

        public void scrollToOffset(int offset, boolean smooth) {
            if (fLayout == null || fLayout.getLayoutView() == null) {
                return;
            }
            fLayout.getLayoutView().getView().scrollBy(0, offset);
        }
    }
}
