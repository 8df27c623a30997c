package com.huawei.game.common.utils;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every method here has an empty body, so calls return at once and have no effect.
 */
public class HiAnalyticsUtil {

    /**
     * info日志级别
     */
    public static final int LOG_LEVEL_INFO = 4;

    /**
     * operation report
     */
    public static final int OPER_TYPE = 0;

    /**
     * init HiAnalyticsUtil
     */
    public static void initForOper(Context context, int reportType, String appId) {

    }

    /**
     * set common prop
     *
     * @param key int key
     * @param map Map
     */
    public static void setCommonProp(int key, Map<String, String> map) {

    }

    /**
     *  event
     *
     * @param eventId int
     * @param eventName String
     * @param map LinkedHashMap
     */
    public static void onEvent(int eventId, String eventName, LinkedHashMap<String, String> map) {

    }
}
