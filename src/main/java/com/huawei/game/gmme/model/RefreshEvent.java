/*
 * Singleton that records the current refresh event type, when a heartbeat started and a room id.
 * The nested holder class creates the instance when it is first touched, and the private
 * constructor blocks any other instance.
 */
package com.huawei.game.gmme.model;

import com.huawei.game.common.constants.GmmeConstants;

public class RefreshEvent {
    /**
     * eventType and heartStartTime are volatile, so a write on one thread is seen by readers on
     * others, while roomId has no such guarantee.
     */
    public volatile int eventType = GmmeConstants.EventType.LOGIN_HEARTBEAT;
    /**
     * Starts at the wall-clock time of instance creation.
     */
    public volatile long heartStartTime = System.currentTimeMillis();
    public String roomId;

    public static class SingleTon {
        public static RefreshEvent instance = new RefreshEvent();
    }

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        return SingleTon.instance;
    }

    public int getEventType() {
        return eventType;
    }

    public long getHeartStartTime() {
        return heartStartTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setHeartStartTime(long heartStartTime) {
        this.heartStartTime = heartStartTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
