/*
 * Player in a room: open id, an int isForbidden value and an int initRole. The two-argument
 * constructor leaves initRole at 0, and there is no no-argument constructor, so an open id and an
 * isForbidden value are always supplied.
 */
package com.huawei.game.gmme.model;

/**
 * 房间内玩家信息.
 *
 */
public class Player {
    private String openId;

    private int isForbidden;

    private int initRole;

    /**
     * initRole keeps its default of 0 here.
     */
    public Player(String openId, int isForbidden) {
        this.openId = openId;
        this.isForbidden = isForbidden;
    }

    public Player(String openId, int isForbidden, int initRole) {
        this.openId = openId;
        this.isForbidden = isForbidden;
        this.initRole = initRole;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getIsForbidden() {
        return isForbidden;
    }

    public void setIsForbidden(int isForbidden) {
        this.isForbidden = isForbidden;
    }

    public int getInitRole() {
        return initRole;
    }

    public void setInitRole(int initRole) {
        this.initRole = initRole;
    }
}
