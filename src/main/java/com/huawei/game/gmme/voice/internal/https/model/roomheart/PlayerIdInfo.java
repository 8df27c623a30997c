/*
 * Pairs a player's openId with a playerId; Gson maps both fields by their SerializedName keys, and
 * nothing here checks or links the two values.
 */
package com.huawei.game.gmme.voice.internal.https.model.roomheart;

import com.google.gson.annotations.SerializedName;

/**
 * Player id info bean
 *
 */
public class PlayerIdInfo {
    /**
     * open id
     */
    @SerializedName("openId")
    private String openId;

    /**
     * player id
     */
    @SerializedName("playerId")
    private String playerId;

    public String getOpenId() {
        return openId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setOpenId(String value) {
        openId = value;
    }

    public void setPlayerId(String value) {
        playerId = value;
    }
}
