/*
 * Serializes objects to JSON text by reflection in two separate ways.
 * createApiStrFromMessageEntity walks the @Packed fields of an IMessageEntity and turns nested
 * entities, lists, maps and arrays into plain JSON through getValue, case2Json and valueToJson.
 * createImKitStrFromJsonBean walks every field ending in an underscore across the class hierarchy
 * and passes each value to disposeType. disposeType writes scalars directly, wraps byte arrays,
 * lists and maps in objects tagged with the _val_type_ key, and embeds nested JsonBeans as JSON
 * strings. Both paths make each field accessible through AccessController.doPrivileged before
 * reading it.
 */
package com.huawei.hms.support.api.open.im.util;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;
import com.huawei.hms.support.api.open.im.impl.JsonBean;
import com.huawei.hms.support.api.open.im.impl.ReflectAPI;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.support.log.common.Base64;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConverterUtils {

    /**
     * Keys used inside the tagged wrapper objects: _byte_ holds Base64 text, _list_size_ the
     * element count, _list_item_ plus an index each list element, and _map_ the flattened entry
     * array stored as a string.
     */
    private static final String BYTE_BYTE = "_byte_";

    private static final String END_FLAG = "_";

    private static final String LIST_ITEM_VALUE = "_list_item_";

    private static final String LIST_SIZE = "_list_size_";

    private static final String MAP_MAP = "_map_";

    private static final String TAG = "ConverterUtils";

    /**
     * Type codes written under VAL_TYPE: 0 for a list holding a JsonBean, 1 for other lists, 2 for
     * byte arrays and 3 for maps.
     */
    protected static final int VAL_BYTE = 2;

    protected static final int VAL_ENTITY = 0;

    protected static final int VAL_LIST = 1;

    protected static final int VAL_MAP = 3;

    protected static final String VAL_TYPE = "_val_type_";

    public ConverterUtils() {
        super();
    }

    /**
     * Reads elements through java.lang.reflect.Array, so primitive arrays work too: an int[] {1,
     * 2} is boxed element by element and gives [1,2]. Elements that convert to null, because they
     * are null or of an unsupported type, are left out, so the result can be shorter than the
     * array.
     */
    private static Object arrayToJson(Object array) throws IllegalAccessException {
        int length = Array.getLength(array);
        JSONArray jsonArray = new JSONArray();
        int i;
        for (i = 0; i < length; ++i) {
            Object item = ConverterUtils.valueToJson(Array.get(array, i));
            if (item != null) {
                jsonArray.put(item);
            }
        }

        return jsonArray;
    }

    private static Object case2Json(final IMessageEntity entity) throws IllegalAccessException {
        Object result;
        Field[] fields = ReflectAPI.getDeclaredFields(entity.getClass());

        if (fields.length <= 0) {
            result = "";
        } else {
            JSONObject object = new JSONObject();

            int i;
            for (i = 0; i < fields.length; ++i) {
                // Access must be granted before get, or reading a private field throws
                // IllegalAccessException.
                AccessController.doPrivileged(getPrivilegedAction(fields, i));
                String name = fields[i].getName();
                if ((name != null) && (fields[i].isAnnotationPresent(Packed.class))) {
                    Object value = ConverterUtils.valueToJson(fields[i].get(entity));
                    if (value != null) {
                        try {
                            object.put(name, value);
                        } catch (JSONException e) {
                            HMSLog.w(TAG, "json exception, put name failed.");
                        }
                    }
                }
            }

            result = object;
        }

        return result;
    }

    /**
     * Top-level entry point for message entities. Unlike case2Json, it passes top-level fields
     * through getValue, so a list of non-entities becomes a list of strings, and types getValue
     * does not handle, such as maps, go to JSONObject.put unchanged. An entity with no fields
     * gives "{}", and a null entity throws NullPointerException at getClass.
     */
    public static String createApiStrFromMessageEntity(IMessageEntity entity)
            throws IllegalAccessException {
        String result;
        Field[] fields = ReflectAPI.getDeclaredFields(entity.getClass());
        if ((fields != null) && (fields.length != 0)) {
            JSONObject object = new JSONObject();
            int i = 0;
            // The loop tests its condition at the end of each pass, which works only because the
            // length was checked to be non-zero above.
            while (true) {
                AccessController.doPrivileged(getPrivilegedAction(fields, i));
                String name = fields[i].getName();
                Object value = null;
                if (fields[i].isAnnotationPresent(Packed.class)) {
                    value = ConverterUtils.getValue(entity, fields[i]);
                }

                if (value != null) {
                    try {
                        object.put(name, value);
                    } catch (JSONException e) {
                        HMSLog.w(TAG, "json exception, put key failed.");
                    }
                }

                ++i;
                if (i >= fields.length) {
                    break;
                }
            }

            result = object.toString();
        } else {
            result = "{}";
        }

        return result;
    }

    /**
     * The empty string stands for every failure: a null bean, an inaccessible field or a JSON
     * error, each logged with its message.
     */
    public static String createImKitStrFromJsonBean(JsonBean bean) {
        String result;
        if (bean == null) {
            HMSLog.e(TAG, "createJsonString error, the input IMessageEntity is null");
            result = "";
        } else {
            try {
                result = ConverterUtils.createInnerJsonString(bean);
            } catch (IllegalAccessException e) {
                StringBuilder builder = new StringBuilder();
                builder.append("catch IllegalAccessException ");
                builder.append(e.getMessage());
                HMSLog.e(TAG, builder.toString());
                result = "";
            } catch (JSONException e) {
                StringBuilder builder = new StringBuilder();
                builder.append("catch JSONException ");
                builder.append(e.getMessage());
                HMSLog.e(TAG, builder.toString());
                result = "";
            }
        }

        return result;
    }

    // Serializes every field whose name ends with "_" (class hierarchy included), key without the trailing "_"
    private static String createInnerJsonString(JsonBean bean)
            throws IllegalAccessException, JSONException {
        Class clazz = bean.getClass();
        JSONObject object = new JSONObject();
        // Walks from the concrete class up to Object, so inherited fields are included. A
        // superclass field that strips to the same key is visited later and overwrites the
        // subclass value. Example: a field named groupId_ is written under the key groupId.
        while (clazz != null) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                String name = field.getName();
                if (!name.endsWith(END_FLAG)) {
                } else {
                    // The previous accessibility is put back after reading, so the Field is left
                    // as it was found.
                    boolean accessible = field.isAccessible();
                    ConverterUtils.setAccessible(field, true);
                    name = field.getName();
                    Object value = field.get(bean);
                    ConverterUtils.setAccessible(field, accessible);
                    // The return value of disposeType is ignored, so null values and unsupported
                    // types are left out without any log.
                    ConverterUtils.disposeType(name.substring(0, name.length() - 1), value, object);
                }
            }

            clazz = clazz.getSuperclass();
        }

        return object.toString();
    }

    /**
     * The action captures the array and the index, and when run it makes only that one field
     * accessible.
     */
    private static PrivilegedAction getPrivilegedAction(final Field[] fields, final int position) {
        return new PrivilegedAction() {
            @Override
            public Object run() {
                fields[position].setAccessible(true);
                return null;
            }
        };
    }

    /**
     * Strings and boxed primitives, Character included, are returned as they are. Entities, lists,
     * maps and arrays go to their own converters. Any other type, and null, gives null, which
     * every caller treats as a value to leave out.
     */
    private static Object valueToJson(Object value) throws IllegalAccessException {
        Object result;
        if (value == null) {
            result = null;
        } else {
            result = value;
            if (value instanceof String) {
                result = value.toString();
            } else if (!(value instanceof Integer)) {
                if (!(value instanceof Long)) {
                    if (!(value instanceof Boolean)) {
                        if (!(value instanceof Float)) {
                            if (!(value instanceof Byte)) {
                                if (!(value instanceof Character)) {
                                    if (!(value instanceof Double)) {
                                        if (!(value instanceof Short)) {
                                            if ((value instanceof IMessageEntity)) {
                                                result = ConverterUtils.case2Json((IMessageEntity) value);
                                            } else if ((value instanceof List)) {
                                                result = ConverterUtils.listToJson(((List) value));
                                            } else if ((value instanceof Map)) {
                                                result = ConverterUtils.mapToJson(((Map) value));
                                            } else if (!value.getClass().isArray()) {
                                                result = null;
                                            } else {
                                                result = ConverterUtils.arrayToJson(value);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    private static void setAccessible(final Field field, final boolean flag) {
        AccessController.doPrivileged(new PrivilegedAction() {
            @Override
            public Object run() {
                field.setAccessible(flag);
                return null;
            }
        });
    }

    /**
     * Null or unconvertible elements are dropped and the later ones move up, so ["a", null, "b"]
     * becomes ["a","b"].
     */
    private static Object listToJson(List list) throws IllegalAccessException {
        JSONArray array = new JSONArray();
        int i;
        for (i = 0; i < list.size(); ++i) {
            Object item = ConverterUtils.valueToJson(list.get(i));
            if (item != null) {
                array.put(item);
            }
        }

        return array;
    }

    /**
     * Each key is cast to String, so a map with keys of another type throws ClassCastException,
     * which is not caught here. Values that convert to null are left out.
     */
    private static Object mapToJson(Map map) throws IllegalAccessException {
        JSONObject object = new JSONObject();
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Object entry = iterator.next();
            String key = (String) ((Map.Entry) entry).getKey();
            Object value = ConverterUtils.valueToJson(((Map.Entry) entry).getValue());
            if (value != null) {
                try {
                    object.put(key, value);
                } catch (JSONException e) {
                    HMSLog.w(TAG, "json exception, put key failed.");
                }
            }
        }

        return object;
    }

    /**
     * Writes a tagged object rather than an array. Example: ["a", "b"] under the name tags gives
     * tags: {"_val_type_":1,"_list_size_":2,"_list_item_0":"a","_list_item_1":"b"}. The size
     * counts every element, including any that disposeType skips, so an item key can be missing.
     */
    private static void writeList(String name, List list, JSONObject object)
            throws IllegalAccessException, JSONException {
        JSONObject listObject = new JSONObject();
        listObject.put(VAL_TYPE, VAL_LIST);
        listObject.put(LIST_SIZE, list.size());
        int i;
        for (i = 0; i < list.size(); ++i) {
            ConverterUtils.disposeType(LIST_ITEM_VALUE + i, list.get(i), listObject);
            // A single JsonBean anywhere in the list switches the marker to VAL_ENTITY for good,
            // and later plain elements do not switch it back.
            if ((list.get(i) instanceof JsonBean)) {
                listObject.put(VAL_TYPE, VAL_ENTITY);
            }
        }

        object.put(name, listObject);
    }

    /**
     * Flattens the entries into one array that alternates key and value, then stores that array as
     * a string rather than a nested array. Example: {"k": 5} under the name m gives m:
     * {"_val_type_":3,"_map_":"[\"k\",5]"}. JsonBean keys and values become their own JSON
     * strings, and other objects are put as they are.
     */
    private static void writeMap(String name, Map map, JSONObject object)
            throws IllegalAccessException, JSONException {
        Iterator iterator = map.entrySet().iterator();
        JSONArray array = new JSONArray();

        while (iterator.hasNext()) {
            Object entry = iterator.next();
            Object key = ((Map.Entry) entry).getKey();
            Object value = ((Map.Entry) entry).getValue();
            if ((key instanceof JsonBean)) {
                key = ConverterUtils.createInnerJsonString(((JsonBean) key));
            }

            array.put(key);
            if ((value instanceof JsonBean)) {
                value = ConverterUtils.createInnerJsonString(((JsonBean) value));
            }

            array.put(value);
        }

        JSONObject mapObject = new JSONObject();
        mapObject.put(VAL_TYPE, VAL_MAP);
        mapObject.put(MAP_MAP, array.toString());
        object.put(name, mapObject);
    }

    /**
     * If Base64 encoding throws IllegalArgumentException, the wrapper is still written, with the
     * type code but without the _byte_ key.
     */
    private static void writeByte(String name, byte[] bytes, JSONObject object)
            throws JSONException {
        JSONObject byteObject = new JSONObject();
        byteObject.put(VAL_TYPE, VAL_BYTE);
        try {
            byteObject.put(BYTE_BYTE, Base64.encode(bytes));
        } catch (IllegalArgumentException e) {
            HMSLog.e(TAG, "writeByte failed : " + e.getMessage());
        }

        object.put(name, byteObject);
    }

    /**
     * Returns true when the value was written. Null and unlisted types give false and write
     * nothing. A nested JsonBean is stored as a JSON string, not an object. Its
     * IllegalAccessException is logged and turned into false, while JSON errors propagate to the
     * caller.
     */
    private static boolean disposeType(String name, Object value,
                                       JSONObject object)
            throws IllegalAccessException, JSONException {
        boolean handled;
        if ((value instanceof String)) {
            object.put(name, value);
            handled = true;
        } else {
            if ((value instanceof Integer)) {
                object.put(name, ((Integer) value).intValue());
                handled = true;
            } else if ((value instanceof Short)) {
                object.put(name, value);
                handled = true;
            } else if ((value instanceof Long)) {
                object.put(name, value);
                handled = true;
            } else if ((value instanceof Float)) {
                object.put(name, value);
                handled = true;
            } else if ((value instanceof Double)) {
                object.put(name, value);
                handled = true;
            } else if ((value instanceof Boolean)) {
                object.put(name, value);
                handled = true;
            } else if ((value instanceof JSONObject)) {
                object.put(name, value);
                handled = true;
            } else if ((value instanceof byte[])) {
                ConverterUtils.writeByte(name, ((byte[]) value), object);
                handled = true;
            } else if ((value instanceof List)) {
                ConverterUtils.writeList(name, ((List) value), object);
                handled = true;
            } else if ((value instanceof Map)) {
                ConverterUtils.writeMap(name, ((Map) value), object);
                handled = true;
            } else if ((value instanceof JsonBean)) {
                try {
                    object.put(name, ConverterUtils.createInnerJsonString(((JsonBean) value)));
                    handled = true;
                } catch (IllegalAccessException e) {
                    HMSLog.e(TAG, "IllegalAccessException , " + e);
                    handled = false;
                }
            } else {
                handled = false;
            }
        }

        return handled;
    }

    /**
     * A list is typed by its first element. If that element is an IMessageEntity, every element is
     * cast and converted, otherwise every element is written as its toString(), a null one as
     * null. An empty list gives []. Other values that are not entities are returned unchanged.
     */
    private static Object getValue(final IMessageEntity entity, final Field field)
            throws IllegalAccessException {
        Object result;
        Object value = field.get(entity);
        if (value != null) {
            if ((value instanceof List)) {
                int i;
                JSONArray array = new JSONArray();
                if (ConverterUtils.isJsonArray(value)) {
                    for (i = 0; i < ((List) value).size(); ++i) {
                        array.put(ConverterUtils.case2Json(((IMessageEntity) ((List) value).get(i))));
                    }
                } else {
                    for (i = 0; i < ((List) value).size(); ++i) {
                        array.put(Objects.toString(((List) value).get(i), null));
                    }
                }

                result = array;
            } else {
                if (!(value instanceof IMessageEntity)) {
                    // Strings, numbers and other non-entity values are returned as they are, and
                    // the caller stores them directly.
                    return value;
                }

                result = ConverterUtils.case2Json(((IMessageEntity) value));
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Checks only index 0, so the types of later elements are never looked at.
     */
    private static boolean isJsonArray(Object value) {
        boolean isEntityList = false;
        if ((value instanceof List)) {
            if ((((List) value).size() > 0) && ((((List) value).get(0) instanceof IMessageEntity))) {
                isEntityList = true;
            }
        }

        return isEntityList;
    }
}
