/*
 * Stand-in for the flexiblelayout framework's FLMap: a JSON object in card data.
 */

package com.huawei.flexiblelayout.data.primitive;

import org.json.JSONException;
import org.json.JSONObject;

public class FLMap {
    private final JSONObject json;

    public FLMap() {
        this(new JSONObject());
    }

    public FLMap(JSONObject json) {
        this.json = json;
    }

    public int optInt(String key, int fallback) {
        return json.optInt(key, fallback);
    }

    public FLMap optMap(String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : new FLMap(value);
    }

    public FLArray optArray(String key) {
        org.json.JSONArray value = json.optJSONArray(key);
        return value == null ? null : new FLArray(value);
    }

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
