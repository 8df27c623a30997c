/*
 * Keeps a two-way cache between playerId and openId in two static maps. The cache is filled either
 * by savePlayerId or by a lookup miss, which asks PlayerServiceHelper.getPlayerData for that
 * single id with the matching IdType. Every method is synchronized on the class, so a lookup,
 * including its getPlayerData call, holds off all other callers. An empty id, or a query that
 * returns no player, yields "" and caches nothing.
 */
package com.huawei.game.common.helper;

import android.text.TextUtils;

import com.huawei.game.common.constants.GmmeConstants.IdType;
import com.huawei.game.common.utils.CollectionUtil;
import com.huawei.game.gmme.model.ServerPlayerInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvertPlayerIdHelper {

    /**
     * Maps playerId to openId, while OPEN_ID_MAP holds the reverse mapping. Every method updates
     * both maps together.
     */
    public static final Map<String, String> PLAYER_ID_MAP = new HashMap<>();

    public static final Map<String, String> OPEN_ID_MAP = new HashMap<>();

    /**
     * 根据openId获取playerId
     *
     * @param openId 用户OpenId
     * @return 用户openId 对应的PlayerId
     */
    public synchronized static String getPlayerIdByOpenId(String openId) {
        if (TextUtils.isEmpty(openId)) {
           return "";
        }
        // The check uses containsKey, so a key that was saved with a null value returns null here
        // instead of triggering a query.
        if (OPEN_ID_MAP.containsKey(openId)) {
            return OPEN_ID_MAP.get(openId);
        }
        // The single openId is sent with IdType.OPEN_ID (2), so the service knows which kind of id
        // it received.
        List<ServerPlayerInfo> serverPlayerInfos = PlayerServiceHelper.getPlayerData(Collections.singletonList(openId), IdType.OPEN_ID);
        // Nothing is cached on a miss, so a later call for the same openId queries again.
        if (CollectionUtil.isEmpty(serverPlayerInfos)) {
            return "";
        }
        // Only the first result is used. Both maps are filled from it, so the reverse lookup by
        // playerId then hits the cache.
        ServerPlayerInfo serverPlayerInfo = serverPlayerInfos.get(0);
        PLAYER_ID_MAP.put(serverPlayerInfo.getPlayerId(), serverPlayerInfo.getOpenId());
        OPEN_ID_MAP.put(serverPlayerInfo.getOpenId(), serverPlayerInfo.getPlayerId());
        return serverPlayerInfo.getPlayerId();
    }

    /**
     * savePlayerId
     * @param playerId playerId
     * @param openId openId
     */
    public synchronized static void savePlayerId(String playerId, String openId) {
        // Existing entries are overwritten without removing their old partners. For example,
        // savePlayerId("p1","o1") followed by savePlayerId("p1","o2") leaves o1→p1 in OPEN_ID_MAP.
        PLAYER_ID_MAP.put(playerId, openId);
        OPEN_ID_MAP.put(openId, playerId);
    }

    /**
     * 根据playerId获取openId
     *
     * @param playerId 用户ID
     * @return 用户id对应的openId
     */
    public synchronized static String getOpenIdByPlayerId(String playerId) {
        if (TextUtils.isEmpty(playerId)) {
            return "";
        }
        if (PLAYER_ID_MAP.containsKey(playerId)) {
            return PLAYER_ID_MAP.get(playerId);
        }
        // Same path as the openId lookup but with IdType.PLAYER_ID (1), and it returns the openId
        // of the first result.
        List<ServerPlayerInfo> serverPlayerInfos = PlayerServiceHelper.getPlayerData(Collections.singletonList(playerId), IdType.PLAYER_ID);
        if (CollectionUtil.isEmpty(serverPlayerInfos)) {
            return "";
        }
        ServerPlayerInfo serverPlayerInfo = serverPlayerInfos.get(0);
        PLAYER_ID_MAP.put(serverPlayerInfo.getPlayerId(), serverPlayerInfo.getOpenId());
        OPEN_ID_MAP.put(serverPlayerInfo.getOpenId(), serverPlayerInfo.getPlayerId());
        return serverPlayerInfo.getOpenId();
    }

    /**
     * Both maps are cleared under the same class lock, so no synchronized reader sees one map
     * cleared and the other still full.
     */
    public synchronized static void clearPlayerIdMap(){
        PLAYER_ID_MAP.clear();
        OPEN_ID_MAP.clear();
    }
}
