/*
 * Wraps one editor entry as a type code plus an untyped content object. Each public constructor
 * fixes the code that matches its argument's class. Callers switch on getType and cast getContent
 * to the matching class; for example, TYPE_LINK content is cast to ClinkInfo.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.publish.bean;

import com.huawei.game.dev.gdp.android.sdk.forum.bean.ClinkInfo;
import com.huawei.game.dev.gdp.android.sdk.forum.bean.VideoInfo;
import com.huawei.game.dev.gdp.android.sdk.forum.request.UploadImageData;
import com.huawei.game.dev.gdp.android.sdk.forum.vote.bean.VoteDetailBean;

/**
 * 发帖编辑器中的一项：文字、图片、视频、链接或投票，getType 说明是哪一种
 */
public class PublishItem {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_LINK = 3;
    public static final int TYPE_VOTE = 4;

    private final int type;
    private final Object content;

    /**
     * Private, so that no type code can be paired with content of a different class.
     */
    private PublishItem(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    public PublishItem(String text) {
        this(TYPE_TEXT, text);
    }

    public PublishItem(UploadImageData image) {
        this(TYPE_IMAGE, image);
    }

    public PublishItem(VideoInfo video) {
        this(TYPE_VIDEO, video);
    }

    public PublishItem(ClinkInfo link) {
        this(TYPE_LINK, link);
    }

    public PublishItem(VoteDetailBean vote) {
        this(TYPE_VOTE, vote);
    }

    public int getType() {
        return type;
    }

    /**
     * 该项的内容：String、UploadImageData、VideoInfo、ClinkInfo 或 VoteDetailBean
     */
    public Object getContent() {
        return content;
    }
}
