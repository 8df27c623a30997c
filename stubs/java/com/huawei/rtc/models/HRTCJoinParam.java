/*
 * Stand-in for the RTC voice engine SDK (no registry serves it): what a room join carries.
 */

package com.huawei.rtc.models;

public class HRTCJoinParam extends HRTCUserInfo {
    private String roomId;

    private String optionalInfo;

    private int scenario;

    private boolean autoSubscribeAudio;

    private boolean autoSubscribeVideo;

    private String authorization;

    private long ctime;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setOptionalInfo(String optionalInfo) {
        this.optionalInfo = optionalInfo;
    }

    public int getScenario() {
        return scenario;
    }

    public void setScenario(int scenario) {
        this.scenario = scenario;
    }

    public boolean isAutoSubscribeAudio() {
        return autoSubscribeAudio;
    }

    public void setAutoSubscribeAudio(boolean autoSubscribeAudio) {
        this.autoSubscribeAudio = autoSubscribeAudio;
    }

    public void setAutoSubscribeVideo(boolean autoSubscribeVideo) {
        this.autoSubscribeVideo = autoSubscribeVideo;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
