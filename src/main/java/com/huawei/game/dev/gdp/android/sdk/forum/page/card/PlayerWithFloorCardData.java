package com.huawei.game.dev.gdp.android.sdk.forum.page.card;

import com.huawei.flexiblelayout.data.FLCardData;

/**
 * One comment row: its author, floor, publish time (milliseconds as text) and whether the viewer may
 * delete it.
 */
public class PlayerWithFloorCardData extends FLCardData {
    public int floor;

    public String publishTime;

    public long commentId;

    public String avatarUrl;

    public String userName;

    public String userTag;

    public String content;

    public boolean moderator;

    public boolean host;

    public boolean deletable;

    /** The "more" menu only offers deletion, so it shows only where the viewer may delete. */
    public boolean isMoreVisible() {
        return deletable;
    }
}
