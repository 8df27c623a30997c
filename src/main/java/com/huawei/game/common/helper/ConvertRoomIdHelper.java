/*
 * Translates room ids between GMME inner ids and outer ids using two static maps that
 * putInnerOuterRoomId fills together. An id with no mapping passes through unchanged.
 */
package com.huawei.game.common.helper;

import java.util.HashMap;
import java.util.Map;

public class ConvertRoomIdHelper {

    public static Map<String, String> innerToOuterRoomIdMap = new HashMap<>();

    public static Map<String, String> outerToInnerRoomIdMap = new HashMap<>();

    /**
     * 获取外部房间号
     * @param roomId GMME房间号
     * @return String
     */
    public static String getOuterRoomId(String roomId) {
        String outerRoomId = innerToOuterRoomIdMap.get(roomId);
        // After putInnerOuterRoomId("g1","r1"), getOuterRoomId("g1") gives "r1", while an unmapped
        // "x" gives "x" back.
        return outerRoomId != null ? outerRoomId : roomId;
    }

    /**
     * 获取GMME房间号
     * @param roomId 外部房间号
     * @return String
     */
    public static String getInnerRoomId(String roomId) {
        String innerRoomId = outerToInnerRoomIdMap.get(roomId);
        return innerRoomId != null ? innerRoomId : roomId;
    }

    /**
     * Putting the same inner id again with a new outer id leaves the old outer id still mapped to
     * that inner id.
     */
    public static void putInnerOuterRoomId(String innerRoomId, String outerRoomId) {
        innerToOuterRoomIdMap.put(innerRoomId, outerRoomId);
        outerToInnerRoomIdMap.put(outerRoomId, innerRoomId);
    }

    public static void clearRoomIdMap(){
        innerToOuterRoomIdMap.clear();
        outerToInnerRoomIdMap.clear();
    }
}
