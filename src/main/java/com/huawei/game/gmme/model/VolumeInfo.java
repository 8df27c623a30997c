/*
 * Pairs a player's open id with an int volume. Both are given at construction and can be changed
 * through setters, and no range is enforced on the volume.
 */
package com.huawei.game.gmme.model;

/**
 * 玩家音量信息.
 *
 */
public class VolumeInfo {
    private String openId;

    private int volume;

    public VolumeInfo(String openId, int volume) {
        this.openId = openId;
        this.volume = volume;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
