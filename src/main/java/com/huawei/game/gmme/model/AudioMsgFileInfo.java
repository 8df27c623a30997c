/*
 * Mutable holder for an audio message file's size in bytes and its length in milliseconds.
 */
package com.huawei.game.gmme.model;

public class AudioMsgFileInfo {
    public long bytes;
    public long milliSeconds;

    public long getBytes() {
        return this.bytes;
    }

    public long getMilliSeconds() {
        return this.milliSeconds;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public void setMilliSeconds(long milliSeconds) {
        this.milliSeconds = milliSeconds;
    }
}
