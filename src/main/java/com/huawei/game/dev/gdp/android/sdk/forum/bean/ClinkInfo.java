/*
 * Holds one parsed link's numeric type, target id and shown text. All three are fixed at
 * construction and only read.
 */
package com.huawei.game.dev.gdp.android.sdk.forum.bean;

/**
 * 帖子中的链接：[clink=类型_目标]文字[/clink]
 */
public class ClinkInfo {
    private final int type;
    private final String id;
    private final String text;

    public ClinkInfo(int type, String id, String text) {
        this.type = type;
        this.id = id;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
