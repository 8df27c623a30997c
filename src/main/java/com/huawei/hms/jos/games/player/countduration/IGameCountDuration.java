package com.huawei.hms.jos.games.player.countduration;

/**
 * count the play duration of a mobile game
 */
public interface IGameCountDuration {
    /**
     * start count duration
     */
    void startGameCountDuration();

    /**
     * stop count duration
     */
    void stopGameCountDuration();
}
