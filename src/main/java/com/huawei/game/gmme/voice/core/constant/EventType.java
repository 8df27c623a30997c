/*
 * Lists room event kinds, each tied to a fixed int code from 0 to 4. toString returns that code,
 * so logs and string joins show digits rather than names.
 */
package com.huawei.game.gmme.voice.core.constant;

public enum EventType {
    /**
     * 初始化值事件类型
     */
    INIT(0),

    /**
     * 玩家状态变更
     */
    PLAYER_STATUS_CHANGE(1),

    /**
     * 加入房间动作
     */
    JOIN_ROOM(2),

    /**
     * 离开房间动作
     */
    LEAVE_ROOM(3),

    /**
     * 转移房主权限
     */
    OWNER_TRANSFER(4);

    private final int value;

    EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overrides the default name-based string, so EventType.JOIN_ROOM prints as "2".
     */
    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
