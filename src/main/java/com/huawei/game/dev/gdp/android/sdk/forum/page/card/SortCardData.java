package com.huawei.game.dev.gdp.android.sdk.forum.page.card;

import com.huawei.flexiblelayout.data.FLCardData;

/**
 * Header of a topic list ("topic") or of the replies of one topic ("reply").
 */
public class SortCardData extends FLCardData {
    public String sortType;

    public int replyCount;

    public long topicId;
}
