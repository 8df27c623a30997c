package sdk.base.core.network.https.converter;

import com.huawei.game.common.https.annotation.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Reads a JSON answer into the given class: each field that carries Result takes the value under its key,
 * through the class and its superclasses. A nested object or array read into a String field gives its text.
 */
public class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Class<T> type;

    public ResponseBodyConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        if (body == null) {
            return null;
        }
        try {
            return type.cast(readObject(new JSONObject(body.string()), type));
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IOException("parse response failed: " + e.getMessage(), e);
        }
    }

    private static Object readObject(JSONObject json, Class<?> cls) throws ReflectiveOperationException, JSONException {
        Object target = cls.getDeclaredConstructor().newInstance();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Result result = field.getAnnotation(Result.class);
                if (result == null) {
                    continue;
                }
                String key = result.value().isEmpty() ? field.getName() : result.value();
                if (!json.has(key) || json.isNull(key)) {
                    continue;
                }
                field.setAccessible(true);
                field.set(target, readValue(json.get(key), field.getType(), field.getGenericType()));
            }
        }
        return target;
    }

    private static Object readValue(Object value, Class<?> cls, Type genericType)
        throws ReflectiveOperationException, JSONException {
        if (cls == String.class) {
            return String.valueOf(value);
        }
        if (cls == int.class || cls == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (cls == long.class || cls == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (cls == boolean.class || cls == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        if (cls == double.class || cls == Double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        }
        if (cls == float.class || cls == Float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        }
        if (List.class.isAssignableFrom(cls)) {
            JSONArray array = value instanceof JSONArray ? (JSONArray) value : new JSONArray(value.toString());
            Type itemType = genericType instanceof ParameterizedType
                ? ((ParameterizedType) genericType).getActualTypeArguments()[0] : String.class;
            Class<?> itemClass = itemType instanceof Class ? (Class<?>) itemType : String.class;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : readValue(array.get(i), itemClass, itemClass));
            }
            return list;
        }
        JSONObject object = value instanceof JSONObject ? (JSONObject) value : new JSONObject(value.toString());
        return readObject(object, cls);
    }
}
