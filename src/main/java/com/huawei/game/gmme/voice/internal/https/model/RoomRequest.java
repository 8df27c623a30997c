/*
 * Base request for room calls: it adds the roomId field to BaseRequest, and the join, modify,
 * forbid and signature requests extend it.
 */
package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

/**
 * Request naming one room by roomId.
 */
public class RoomRequest extends BaseRequest {
    @Field("roomId")
    private String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
