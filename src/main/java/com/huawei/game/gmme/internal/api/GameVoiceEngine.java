package com.huawei.game.gmme.internal.api;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.Room;

/**
 * Voice-room engine. Unlike the audio and IM engines, it exposes no version string.
 */
public abstract class GameVoiceEngine {

    public abstract void destroy();

    /**
     * Only this method returns an int status. The other methods give no direct result.
     */
    public abstract int enableMic(boolean flag);

    public abstract void enableSpeakersDetection(String roomId, int type);

    /**
     * The "all players" calls take an openId, while the per-player calls take a room and player
     * ids.
     */
    public abstract void forbidAllPlayers(String openId, boolean type);

    public abstract void forbidPlayer(String roomId, String playersId, boolean type);

    public abstract Room getRoom(String roomId);

    public abstract boolean init(EngineCreateParams engineCreateParams, IGameMMEEventHandler iGameMMEEventHandler);

    public abstract void joinNationalRoom(String roomId, int type);

    public abstract void joinTeamRoom(String roomId);

    public abstract void leaveRoom(String roomId, String playersId);

    public abstract void muteAllPlayers(String openId, boolean type);

    public abstract void mutePlayer(String roomId, String playersId, boolean type);

    public abstract void switchRoom(String roomId);

    public abstract void transferOwner(String roomId, String playersId);
}
