/*
 * Declares the voice-room contract that a concrete engine fills in. It covers setup with creation
 * parameters and an event handler, joining national or team rooms, switching and leaving rooms,
 * and muting or forbidding one player or a whole room. It also covers passing on ownership,
 * speaker detection and microphone control. No method has a body, so all behaviour comes from a
 * subclass.
 */
package com.huawei.game.gmme.internal.api;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.Room;

public abstract class GameVoiceEngine {

    public abstract void destroy();

    /**
     * This is the only call here besides init that returns a value, and the implementation decides
     * what the int means.
     */
    public abstract int enableMic(boolean enable);

    public abstract void enableSpeakersDetection(String roomId, int intervalMs);

    /**
     * The "all players" calls take a room id, while the per-player calls take a room and player
     * ids.
     */
    public abstract void forbidAllPlayers(String roomId, boolean forbid);

    public abstract void forbidPlayer(String roomId, String playerId, boolean forbid);

    public abstract Room getRoom(String roomId);

    public abstract boolean init(EngineCreateParams engineCreateParams, IGameMMEEventHandler iGameMMEEventHandler);

    public abstract void joinNationalRoom(String roomId, int roomRole);

    public abstract void joinTeamRoom(String roomId);

    /**
     * Leaving takes an owner id as well as the room id, unlike either join call.
     */
    public abstract void leaveRoom(String roomId, String ownerId);

    public abstract void muteAllPlayers(String roomId, boolean mute);

    public abstract void mutePlayer(String roomId, String playerId, boolean mute);

    public abstract void switchRoom(String roomId);

    public abstract void transferOwner(String roomId, String playerId);
}
