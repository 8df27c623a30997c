package com.huawei.hms.jos.games.player.countduration;

import org.json.JSONObject;

/**
 * count the play duration of a cloud game
 */
public interface ICloudGameCountDuration {
    /**
     * start cloud game count duration
     *
     * @param reqJson play start request, with a non-empty subContentId
     */
    void startCloudGameCountDuration(JSONObject reqJson);

    /**
     * stop cloud game count duration
     */
    void stopCloudGameCountDuration();
}
