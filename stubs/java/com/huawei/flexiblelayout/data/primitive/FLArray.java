/*
 * Stand-in for the flexiblelayout framework's FLArray: a JSON array in card data.
 */

package com.huawei.flexiblelayout.data.primitive;

import org.json.JSONArray;
import org.json.JSONObject;

public class FLArray implements ListModel {
    private final JSONArray json;

    public FLArray(JSONArray json) {
        this.json = json;
    }

    @Override
    public int size() {
        return json.length();
    }

    public FLMap optMap(int index) {
        JSONObject value = json.optJSONObject(index);
        return value == null ? null : new FLMap(value);
    }
}
