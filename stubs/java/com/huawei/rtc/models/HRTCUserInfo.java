/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): a user in a room and its role.
 */

package com.huawei.rtc.models;

public class HRTCUserInfo {
    /** A joiner speaks and listens; a player only listens. */
    public enum HRTCRoleType {
        HRTC_ROLE_TYPE_JOINER, HRTC_ROLE_TYPE_PLAYER
    }

    private String userId;

    private String userName;

    private HRTCRoleType role;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public HRTCRoleType getRole() {
        return role;
    }

    public void setRole(HRTCRoleType role) {
        this.role = role;
    }
}
