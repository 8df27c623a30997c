/*
 * Stand-in for the HMS JSON helper (com.huawei.hms.utils.JsonUtil): fills the @Packed fields of an
 * IMessageEntity, by field name, from a JSON string. Values may come wrapped as the HMS transport
 * writes them: lists as {"_val_type_":0|1,"_list_size_":n,"_list_item_i":...}, byte arrays as
 * {"_val_type_":2,"_byte_":base64}, maps as {"_val_type_":3,"_map_":"[k,v,...]"}, and nested
 * entities as JSON objects or as JSON text.
 */

package com.huawei.hms.utils;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JsonUtil {
    private static final String VAL_TYPE = "_val_type_";

    private JsonUtil() {
    }

    public static IMessageEntity jsonToEntity(String json, IMessageEntity entity) {
        try {
            fill(new JSONObject(json), entity);
        } catch (JSONException | ReflectiveOperationException e) {
            android.util.Log.e("JsonUtil", "jsonToEntity failed: " + e.getMessage());
        }
        return entity;
    }

    private static void fill(JSONObject json, Object entity) throws JSONException, ReflectiveOperationException {
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(Packed.class) || Modifier.isStatic(field.getModifiers())
                    || !json.has(field.getName()) || json.isNull(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = convert(json.get(field.getName()), field.getType(), field.getGenericType());
                if (value != null) {
                    field.set(entity, value);
                }
            }
        }
    }

    private static Object convert(Object value, Class<?> type, Type generic)
        throws JSONException, ReflectiveOperationException {
        if (value instanceof JSONObject && ((JSONObject) value).has(VAL_TYPE)) {
            JSONObject wrapped = (JSONObject) value;
            switch (wrapped.getInt(VAL_TYPE)) {
                case 2:
                    return Base64.getMimeDecoder().decode(wrapped.optString("_byte_"));
                case 3:
                    value = new JSONArray(wrapped.getString("_map_"));
                    break;
                default:
                    JSONArray items = new JSONArray();
                    for (int i = 0; i < wrapped.optInt("_list_size_"); i++) {
                        items.put(wrapped.opt("_list_item_" + i));
                    }
                    value = items;
            }
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
        }
        if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(value.toString());
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            double d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
            return type == double.class || type == Double.class ? (Object) d : (Object) (float) d;
        }
        Type[] args = generic instanceof ParameterizedType
            ? ((ParameterizedType) generic).getActualTypeArguments() : new Type[0];
        if (List.class.isAssignableFrom(type) && value instanceof JSONArray) {
            Type item = args.length > 0 ? args[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(convert(((JSONArray) value).get(i), raw(item), item));
            }
            return list;
        }
        if (Map.class.isAssignableFrom(type) && value instanceof JSONArray) {
            Type item = args.length > 1 ? args[1] : Object.class;
            Map<Object, Object> map = new LinkedHashMap<>();
            JSONArray pairs = (JSONArray) value;
            for (int i = 0; i + 1 < pairs.length(); i += 2) {
                map.put(pairs.get(i), convert(pairs.get(i + 1), raw(item), item));
            }
            return map;
        }
        if (IMessageEntity.class.isAssignableFrom(type)) {
            Object nested = type.getDeclaredConstructor().newInstance();
            fill(value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString()), nested);
            return nested;
        }
        return type.isInstance(value) ? value : null;
    }

    private static Class<?> raw(Type type) {
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return type instanceof Class ? (Class<?>) type : Object.class;
    }
}
