/*
 * Maps each room role to an int code and the matching HRTC role type, which lets callers pass a
 * RoomRole when an HRTC role is needed.
 */
package com.huawei.game.gmme.voice.core.constant;

import com.huawei.rtc.models.HRTCUserInfo;

public enum RoomRole {
    /**
     * 联机加入者角色
     */
    ROOM_ROLE_JOINER(1, "joiner", HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER),

    /**
     * 联机玩家角色
     */
    ROOM_ROLE_PLAYER(2, "player", HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER);

    private int value;

    private HRTCUserInfo.HRTCRoleType roleType;

    /**
     * The desc argument is accepted but never stored; only value and roleType are kept, and
     * neither changes after construction.
     */
    RoomRole(int value, String desc, HRTCUserInfo.HRTCRoleType roleType) {
        this.value = value;
        this.roleType = roleType;
    }

    public int getValue() {
        return this.value;
    }

    public HRTCUserInfo.HRTCRoleType getRoleType() {
        return roleType;
    }
}
