package com.huawei.game.common.utils;

import com.google.gson.Gson;

public class JsonUtil {
    /**
     * GSON
     */
    public static final Gson GSON = new Gson();

    /**
     * tag
     */
    public static final String TAG = JsonUtil.class.getSimpleName();

    /**
     * getEntityFromJson
     * @param jsonString String json
     * @param cls Class
     * @return T
     * @param <T> T
     */
    public static <T> T getEntityFromJson(String jsonString, Class<T> cls) {
        T t;
        try {
            t = GSON.fromJson(jsonString, cls);
        } catch (Exception e) {
            LogUtil.e(TAG, "get entity from json failed");
            // Any parse failure becomes null and the exception details are not logged; callers
            // must check for null.
            t = null;
        }
        return t;
    }
}
