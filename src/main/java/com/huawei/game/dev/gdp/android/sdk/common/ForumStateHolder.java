package com.huawei.game.dev.gdp.android.sdk.common;

import com.huawei.page.flowlist.FlowList;

/**
 * UI state shared by the forum screens: the sort order and list of the topic and reply pages, and the
 * game's theme colour (none means the default style).
 */
public class ForumStateHolder {
    private static final ForumStateHolder INSTANCE = new ForumStateHolder();

    private final ListState topicState = new ListState();

    private final ListState replyState = new ListState();

    private String themeColor;

    public static ForumStateHolder getInstance() {
        return INSTANCE;
    }

    public ListState getTopicState() {
        return topicState;
    }

    public ListState getReplyState() {
        return replyState;
    }

    public boolean isDefaultStyle() {
        return themeColor == null;
    }

    /**
     * @return the theme colour as "#RRGGBB", or null in the default style
     */
    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * Sort order (0 ascending, 1 descending) and flow list of one list page.
     */
    public static class ListState {
        private int sortType = 1;

        private FlowList flowList;

        public int getSortType() {
            return sortType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        public FlowList getFlowList() {
            return flowList;
        }

        public void setFlowList(FlowList flowList) {
            this.flowList = flowList;
        }
    }
}
