/*
 * Maps objects to and from org.json values by reflection. Each declared field whose name ends in
 * an underscore is paired with the JSON key that is the name minus that underscore, so a field
 * appId_ reads and writes the key appId. case2Json and genBody walk the fields outward, turning
 * nested beans, lists, maps and arrays into JSONObject and JSONArray values; genReqMsg wraps the
 * genBody result under a reqMsg key. caseFromJson walks the fields inward, with valueFromJson
 * choosing a conversion from each field's declared type and recursing into lists, maps and new
 * bean instances. Each walk makes every field accessible inside a privileged action before
 * touching it, and fields without the suffix are ignored in both directions.
 */
package com.huawei.hms.support.api.open.im.impl;

import android.text.TextUtils;

import com.huawei.hms.support.log.HMSLog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass nested inside another bean needs an accessible no-argument constructor, because
 * jsonBeanFromJson creates it with Class.newInstance.
 */
public abstract class JsonBean {
    /*
     * The json bean of huawei vendor
     */
    private static final String END_FLAG = "_";

    private static final String TAG = "JsonBean";

    /**
     * Converts any Java array, including primitive arrays whose elements Array.get boxes, into a
     * JSONArray. Elements that convert to null are skipped, so indexes shift: an array {"a", null,
     * "b"} yields ["a","b"].
     */
    private Object arrayToJson(Object jsonNew) throws IllegalAccessException {
        int nLen = Array.getLength(jsonNew);
        JSONArray jsArray = new JSONArray();
        int i = 0;
        while (i < nLen) {
            Object obj = valueToJson(Array.get(jsonNew, i));
            if (obj != null) {
                jsArray.put(obj);
            }
            i++;
        }
        return jsArray;
    }

    /**
     * Only logs. It writes an error line when the response carries a non-null CException key and
     * an info line with the resultCode value when that key is present; the JSON itself is not
     * changed.
     */
    private void dumpMsg(JSONObject json) throws JSONException {
        String name = getClass().getSimpleName();
        if (json.has("CException") && json.get("CException") != null) {
            HMSLog.e(TAG, name + ",SNS_ERROR");
        }
        if (json.has("resultCode")) {
            Object objSnsResult = json.get("resultCode");
            if (objSnsResult != null) {
                HMSLog.i(TAG, name + ",SNS_RESULT:" + objSnsResult.toString());
            }
        }
    }

    /**
     * Returns an action that makes the i-th field accessible, so the later Field.get and Field.set
     * calls also work on private fields.
     */
    private static PrivilegedAction getPrivilegedAction(Field[] fieldNews, int i) {
        return new PrivilegedAction() {
            @Override
            public Object run() {
                fieldNews[i].setAccessible(true);
                return null;
            }
        };
    }

    /**
     * True only for a non-empty List whose first element is a JsonBean; later elements are not
     * checked.
     */
    private boolean isJsonArray(Object obj) {
        if (((obj instanceof List) && ((List) obj).size() > 0) && (((List) obj).get(0) instanceof JsonBean)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a nested bean by filling a new instance from the JSON object. A value that is not a
     * JSONObject fails with ClassCastException, which caseFromJson does not catch.
     */
    private Object jsonBeanFromJson(Class DectoredType, Object jsonObject) throws IllegalAccessException, InstantiationException, JSONException {
        JsonBean javabean = (JsonBean) DectoredType.newInstance();
        javabean.caseFromJson((JSONObject) jsonObject);
        return javabean;
    }

    /**
     * Turns a Map into a JSONObject. Keys are cast to String, so a non-String key throws
     * ClassCastException. Entries whose value converts to null are left out, and a failed put is
     * logged and skipped.
     */
    private Object mapToJson(Map map) throws IllegalAccessException {
        JSONObject mapJson = new JSONObject();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String mapKey = (String) entry.getKey();
            Object value = valueToJson(entry.getValue());
            if (value != null) {
                try {
                    mapJson.put(mapKey, value);
                } catch (JSONException e) {
                    HMSLog.w(TAG, "json exception, put key failed.");
                }
            }
        }
        return mapJson;
    }

    /**
     * Fallback after a failed conversion. When obj is a String and the field is primitive, it
     * parses the string by the primitive's name, so "42" for an int field sets 42. A non-String
     * obj or a non-primitive field leaves the field untouched, and an empty string is only logged.
     * A string that does not parse, such as "4x" for an int, throws NumberFormatException; that is
     * an IllegalArgumentException, so it is caught and logged.
     */
    private void processValueError(Field field, Object obj) {
        if (!(obj instanceof String)) {
            return;
        }
        String name;
        try {
            Class<?> clazz = field.getType();
            if (clazz.isPrimitive()) {
                if (!TextUtils.isEmpty((String) obj)) {
                    name = clazz.getName();
                    if ("int".equals(name)) {
                        field.set(this, Integer.valueOf(Integer.parseInt((String) obj)));
                        return;
                    } else if ("float".equals(name)) {
                        field.set(this, Float.valueOf(Float.parseFloat((String) obj)));
                        return;
                    } else if ("long".equals(name)) {
                        field.set(this, Long.valueOf(Long.parseLong((String) obj)));
                        return;
                    } else if ("boolean".equals(name)) {
                        field.set(this, Boolean.valueOf(Boolean.parseBoolean((String) obj)));
                        return;
                    } else if ("double".equals(name)) {
                        field.set(this, Double.valueOf(Double.parseDouble((String) obj)));
                        return;
                    } else if ("short".equals(name)) {
                        field.set(this, Short.valueOf(Short.parseShort((String) obj)));
                        return;
                    } else if ("byte".equals(name)) {
                        field.set(this, Byte.valueOf(Byte.parseByte((String) obj)));
                        return;
                    } else if ("char".equals(name)) {
                        if (((String) obj).length() != 0) {
                            field.set(this, Character.valueOf(((String) obj).charAt(0)));
                            return;
                        } else {
                            HMSLog.w(TAG, "empty value");
                            return;
                        }
                    } else {
                        return;
                    }
                }
                HMSLog.w(TAG, "empty value");
            }
        } catch (IllegalAccessException|IllegalArgumentException e) {
            HMSLog.w(TAG, "processValueError Throwable:");
        }
    }

    /**
     * Returns Strings and the boxed Integer, Long, Boolean, Float, Byte, Character, Double and
     * Short values unchanged, ready for JSONObject.put. It recurses for beans, lists, maps and
     * arrays and returns null for any other type, which the array, list, map and case2Json paths
     * then drop.
     */
    private Object typesToJson(Object jsonNew) throws IllegalAccessException {
        if (jsonNew instanceof String) {
            return jsonNew.toString();
        } else if (!(jsonNew instanceof Integer) && !(jsonNew instanceof Long) && !(jsonNew instanceof Boolean) && !(jsonNew instanceof Float)) {
            if (!(jsonNew instanceof Byte) && !(jsonNew instanceof Character) && !(jsonNew instanceof Double)) {
                if (jsonNew instanceof Short) {
                    return jsonNew;
                }
                if (jsonNew instanceof JsonBean) {
                    return ((JsonBean) jsonNew).case2Json();
                }
                if (jsonNew instanceof List) {
                    return listToJson((List) jsonNew);
                }
                if (jsonNew instanceof Map) {
                    return mapToJson((Map) jsonNew);
                }
                if (jsonNew.getClass().isArray()) {
                    return arrayToJson(jsonNew);
                }
                return null;
            }
        }
        return jsonNew;
    }

    /**
     * Chooses a conversion by the target field type. Long accepts a Long or an Integer, widening 7
     * to 7L; Integer accepts only an Integer; any other JSON value gives null, and caseFromJson
     * then leaves the field as it was. Lists, maps and JsonBean subclasses recurse. JsonBean
     * itself and every other reference type throw IllegalArgumentException.
     */
    private Object valueFromJson(Class DectoredType, Class genericType, Object jsonValue) throws IllegalAccessException, InstantiationException, JSONException {
        if (jsonValue == null) {
            HMSLog.w(TAG, "jsonValue is null.");
            return null;
        } else if (!DectoredType.isPrimitive() && !DectoredType.equals(String.class)) {
            if (Long.class.isAssignableFrom(DectoredType)) {
                if (jsonValue instanceof Long) {
                    return jsonValue;
                }
                if (jsonValue instanceof Integer) {
                    return Long.valueOf((long) ((Integer) jsonValue).intValue());
                }
                return null;
            } else if (Integer.class.isAssignableFrom(DectoredType)) {
                if (jsonValue instanceof Integer) {
                    return Integer.valueOf(((Integer) jsonValue).intValue());
                }
                return null;
            } else if (List.class.isAssignableFrom(DectoredType)) {
                return listFromJson(genericType, jsonValue);
            } else {
                if (JsonBean.class.isAssignableFrom(DectoredType)) {
                    if (!DectoredType.equals(JsonBean.class)) {
                        return jsonBeanFromJson(DectoredType, jsonValue);
                    }
                    throw new IllegalArgumentException("error type, type:" + DectoredType);
                } else if (Map.class.isAssignableFrom(DectoredType)) {
                    return mapFromJson(genericType, jsonValue);
                } else {
                    throw new IllegalArgumentException("unsupport type, Type:" + DectoredType);
                }
            }
        } else if ("float".equals(DectoredType.getName()) && (jsonValue instanceof Double)) {
            return Float.valueOf(((Double) jsonValue).floatValue());
        } else {
            // Any JSON value bound to a String field becomes its String.valueOf text, so the
            // number 5 becomes "5".
            if (DectoredType.equals(String.class)) {
                return String.valueOf(jsonValue);
            }
            // For a primitive target the value is returned as is and Field.set unboxes it. A
            // mismatched box, such as a Double for an int field, makes Field.set throw
            // IllegalArgumentException, which caseFromJson catches.
            return jsonValue;
        }
    }

    private Object valueToJson(Object value) throws IllegalAccessException {
        if (value == null) {
            return null;
        }
        return typesToJson(value);
    }

    /**
     * Serializes the suffixed fields into a JSONObject, leaving out null values and values of
     * unsupported types. When ReflectAPI.getDeclaredFields returns no fields, the result is an
     * empty String rather than an object.
     */
    protected final Object case2Json() throws IllegalAccessException {
        Field[] fieldNews = ReflectAPI.getDeclaredFields(getClass());
        if (fieldNews.length <= 0) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < fieldNews.length; i++) {
            AccessController.doPrivileged(getPrivilegedAction(fieldNews, i));
            String name = fieldNews[i].getName();
            if (name != null && name.endsWith(END_FLAG)) {
                // Strips exactly one trailing underscore, so a field id__ maps to the key id_.
                String tag = name.substring(0, name.length() - END_FLAG.length());
                Object value = valueToJson(fieldNews[i].get(this));
                if (value != null) {
                    try {
                        jsonObject.put(tag, value);
                    } catch (JSONException e) {
                        HMSLog.w(TAG, "json exception, put name failed.");
                    }
                }
            }
        }
        return jsonObject;
    }

    /**
     * Fills the suffixed fields from the JSON object. A key that is missing or holds JSON null
     * leaves its field at its current value, as does a conversion that returns null. Failures of
     * the caught kinds go to processValueError instead of propagating.
     */
    public final void caseFromJson(JSONObject jsonObject) throws JSONException {
        Field[] fieldNews = ReflectAPI.getDeclaredFields(getClass());
        dumpMsg(jsonObject);
        Object obj = null;
        for (int i = 0; i < fieldNews.length; i++) {
            AccessController.doPrivileged(getPrivilegedAction(fieldNews, i));
            String name = fieldNews[i].getName();
            if (name.endsWith(END_FLAG)) {
                String tag = name.substring(0, name.length() - END_FLAG.length());
                if (jsonObject.has(tag) && !jsonObject.isNull(tag)) {
                    Object value = jsonObject.get(tag);
                    try {
                        // ReflectAPI.getMapListGenericType supplies the element type that
                        // valueFromJson uses only for List and Map fields. It is the only call in
                        // this block that can throw the caught ClassNotFoundException.
                        obj = valueFromJson(fieldNews[i].getType(), ReflectAPI.getMapListGenericType(fieldNews[i]), value);
                        if (obj == null) {
                            HMSLog.w(TAG, "obj is null.");
                        } else {
                            fieldNews[i].set(this, obj);
                        }
                    } catch (IllegalAccessException|IllegalArgumentException|InstantiationException|ClassNotFoundException|JSONException e) {
                        processValueError(fieldNews[i], obj);
                    }
                }
            }
        }
    }

    /**
     * Builds the request body like case2Json, but reads each value through the overridable
     * getValue, so lists of non-bean elements become strings. With no fields the result is an
     * empty JSONObject rather than an empty String.
     */
    public JSONObject genBody() throws IllegalAccessException {
        Field[] fieldNews = ReflectAPI.getDeclaredFields(getClass());
        JSONObject jsonObject = new JSONObject();
        if (fieldNews.length == 0) {
            return jsonObject;
        }
        int i = 0;
        // The loop reads index 0 before it tests the bound, so it depends on the length check
        // above.
        while (true) {
            AccessController.doPrivileged(getPrivilegedAction(fieldNews, i));
            Field f = fieldNews[i];
            String name = f.getName();
            if (name.endsWith(END_FLAG)) {
                String tag = name.substring(0, name.length() - END_FLAG.length());
                Object value = getValue(f);
                if (value != null) {
                    try {
                        jsonObject.put(tag, value);
                    } catch (JSONException e) {
                        HMSLog.w(TAG, "json exception, put key failed.");
                    }
                }
            }
            i++;
            if (i >= fieldNews.length) {
                return jsonObject;
            }
        }
    }

    /**
     * Wraps the body as {"reqMsg":{...}} and returns it as text; when every suffixed field is null
     * the result is {"reqMsg":{}}.
     */
    public String genReqMsg() throws IllegalAccessException {
        JSONObject jsonObject = genBody();
        JSONObject reqBody = new JSONObject();
        try {
            reqBody.put("reqMsg", jsonObject);
        } catch (JSONException e) {
            HMSLog.w(TAG, "json exception, put key failed.");
        }
        return reqBody.toString();
    }

    /**
     * Converts one field for genBody: lists become JSONArrays, beans become their case2Json form,
     * and maps become JSONObjects whose values are converted by valueToJson. Anything else,
     * including arrays and Strings, is returned as is. A null field gives null, so genBody omits
     * its key.
     */
    protected Object getValue(Field field) throws IllegalAccessException {
        Object value = field.get(this);
        if (value != null) {
            if (value instanceof List) {
                int i = 0;
                JSONArray array = new JSONArray();
                int size;
                // Only the first element decides the branch, so a list that starts with a JsonBean
                // must hold only JsonBeans or the cast throws ClassCastException. In the other
                // branch every element is sent as its toString() text, so [1, 2] becomes ["1",
                // "2"], unlike case2Json, which keeps numbers; a null element stays null.
                if (isJsonArray(value)) {
                    size = ((List) value).size();
                    while (i < size) {
                        array.put(((JsonBean) ((List) value).get(i)).case2Json());
                        i++;
                    }
                } else {
                    size = ((List) value).size();
                    while (i < size) {
                        array.put(Objects.toString(((List) value).get(i), null));
                        i++;
                    }
                }
                return array;
            } else if (value instanceof JsonBean) {
                return ((JsonBean) value).case2Json();
            } else {
                if (value instanceof Map) {
                    JSONObject maps = new JSONObject();
                    // Keys are cast to String; a non-String key throws ClassCastException, which
                    // the catch below does not cover.
                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                        try {
                            maps.put((String) entry.getKey(), valueToJson(entry.getValue()));
                        } catch (JSONException|IllegalAccessException|IllegalArgumentException e) {
                            HMSLog.w(TAG, "json map exception, put key value failed.");
                        }
                    }
                    return maps;
                }
                return value;
            }
        }
        return null;
    }

    /**
     * Rebuilds a List field from a JSONArray. Elements are converted with a null generic type, so
     * an element type that is itself a List or Map throws IllegalArgumentException. An element is
     * kept only when its converted class equals genericType exactly: for List<Long>, [1, 2.5]
     * gives [1L], because 1 widens to Long and 2.5 converts to null.
     */
    protected Object listFromJson(Class genericType, Object jsonValue) throws IllegalAccessException, InstantiationException, JSONException {
        if (genericType == null) {
            throw new IllegalArgumentException("generic type is null");
        } else if (jsonValue instanceof JSONArray) {
            List<Object> res = new ArrayList<>();
            JSONArray jsonArray = (JSONArray) jsonValue;
            for (int i = 0; i < jsonArray.length(); i++) {
                Object obj = valueFromJson(genericType, null, jsonArray.get(i));
                if (obj != null && genericType.equals(obj.getClass())) {
                    res.add(obj);
                }
            }
            return res;
        } else {
            throw new IllegalArgumentException("jsonobject is not JSONArray, jsonValue:" + jsonValue);
        }
    }

    /**
     * Converts each element through valueToJson and skips those that come out null, so a list
     * ["a", null] yields ["a"].
     */
    protected Object listToJson(List jsonNew) throws IllegalAccessException {
        JSONArray jsonArray = new JSONArray();
        int i = 0;
        while (i < jsonNew.size()) {
            Object obj = valueToJson(jsonNew.get(i));
            if (obj != null) {
                jsonArray.put(obj);
            }
            i++;
        }
        return jsonArray;
    }

    /**
     * Applies the listFromJson rules to a JSONObject: each value is converted with genericType and
     * kept only if its class matches exactly. Keys are added in the order JSONObject.keys returns
     * them, and the LinkedHashMap preserves that order.
     */
    protected Object mapFromJson(Class genericType, Object jsonValue) throws IllegalAccessException, InstantiationException, JSONException {
        if (genericType == null) {
            throw new IllegalArgumentException("generic type is null");
        } else if (jsonValue instanceof JSONObject) {
            Map<String, Object> res = new LinkedHashMap<>();
            JSONObject json = (JSONObject) jsonValue;
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                Object obj = valueFromJson(genericType, null, json.get(key));
                if (obj != null && genericType.equals(obj.getClass())) {
                    res.put(key, obj);
                }
            }
            return res;
        } else {
            throw new IllegalArgumentException("jsonobject is not JSONObject, jsonValue:" + jsonValue);
        }
    }
}
