/*
 * Produces the text of a form value: stringify runs toJson and then takes String.valueOf of the
 * result. toJson recurses into collection items and bean fields, so nested beans and lists come
 * out as nested JSON.
 */
package sdk.base.core.network.https.converter;

import com.huawei.game.common.https.annotation.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Turns a form value that is not a plain scalar into JSON text: a collection into an array, a bean into an
 * object of its Field-annotated fields, null into "null".
 */
public class ValueStringifier {
    public String stringify(Object value) throws JSONException {
        // A String comes back without quotes: stringify("abc") gives abc, while a list holding
        // "abc" gives ["abc"].
        return value == null ? "null" : String.valueOf(toJson(value));
    }

    private Object toJson(Object value) throws JSONException {
        if (value == null) {
            // Inside arrays and objects, null becomes JSON null, so the key stays present.
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        JSONObject object = new JSONObject();
        // A class's fields are written before its superclasses' fields. When two carry the same
        // name, the superclass one is put later and replaces the first.
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Field field : c.getDeclaredFields()) {
                Field annotation = field.getAnnotation(Field.class);
                if (annotation == null || field.isSynthetic()) {
                    continue;
                }
                String name = annotation.value().isEmpty() ? field.getName() : annotation.value();
                try {
                    field.setAccessible(true);
                    object.put(name, toJson(field.get(value)));
                } catch (IllegalAccessException e) {
                    // Converts the reflection failure so that stringify declares only
                    // JSONException.
                    throw new JSONException(e.getMessage());
                }
            }
        }
        return object;
    }
}
