/*
 * Turns JSON into instances of one JsonBean subclass, fixed at construction. fromJson(JSONObject)
 * creates and fills one instance by reflection, fromJson(JSONArray) does that for each element,
 * and fromJsonArray parses raw text and turns every failure into null. The list flag is only
 * stored and reported; the parsing methods here do not read it.
 */
package com.huawei.hms.support.api.open.im.impl.innerentity;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IMEntity<E extends JsonBean> {

    private final Class<E> clazzOfE;

    private final boolean isList;

    public IMEntity(Class<E> clazz) {
        this(clazz, false);
    }

    public IMEntity(Class<E> clazz, boolean list) {
        this.isList = list;
        this.clazzOfE = clazz;
    }

    public E fromJson(JSONObject object)
            throws IMException {
        try {
            // newInstance needs an accessible no-argument constructor, and any failure here or
            // inside caseFromJson becomes an IMException with the INVALID_PARAM code.
            JsonBean bean = this.clazzOfE.newInstance();
            bean.caseFromJson(object);
            return (E) bean;
        } catch (Exception e) {
            throw new IMException(ErrorCode.INVALID_PARAM.getCode(), e.getMessage());
        }
    }

    public List<E> fromJson(JSONArray array)
            throws IMException {
        try {
            // One bad element aborts the whole list, and its IMException is caught and wrapped
            // again with the same code.
            List list = new ArrayList(array.length());
            int i;
            for (i = 0; i < array.length(); ++i) {
                list.add(this.fromJson(array.getJSONObject(i)));
            }
            return list;
        } catch (Exception e) {
            throw new IMException(ErrorCode.INVALID_PARAM.getCode(), e.getMessage());
        }
    }

    /**
     * Returns null for text that is not a JSON array or that holds an element that cannot be
     * parsed, so callers must check for null.
     */
    public List<E> fromJsonArray(String json) {
        List result;
        try {
            result = this.fromJson(new JSONArray(json));
        } catch (IMException | JSONException e) {
            result = null;
        }
        return result;
    }

    public boolean isList() {
        return this.isList;
    }
}
