package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Field;

/**
 * Request that changes a room for a player: the leaving player, or the new owner.
 */
public class ModifyRoomRequest extends RoomRequest {
    @Field("ownerId")
    private String ownerId;

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
