package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Field;

/**
 * Request carrying the player role in a room, to set it or to sign it.
 */
public class RefreshSignatureRequest extends RoomRequest {
    @Field("playerRole")
    private int playerRole;

    public int getPlayerRole() {
        return playerRole;
    }

    public RefreshSignatureRequest playerRoleSet(int playerRole) {
        this.playerRole = playerRole;
        return this;
    }
}
