/*
 * Maps each upload file kind to an integer code; VOICE, with code 1, is the only kind.
 */
package com.huawei.game.gmme.audio.common;

/**
 * 上传文件类型
 */
public enum FileType {
    /**
     * 语音消息文件
     */
    VOICE(1);

    private final int type;

    FileType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
