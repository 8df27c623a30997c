/*
 * Turns a request object into an OkHttp form body by reflection. convert walks the object's class
 * and its superclasses, and each field carrying the Field annotation becomes one form pair.
 * addField picks the name for the pair, and fieldValueToString renders the value, using fixed
 * defaults for null numbers and booleans and a stringifier for other types. A field that fails to
 * read is logged and skipped, and the body holds the remaining fields.
 */
package sdk.base.core.network.https.converter;

import com.huawei.game.common.utils.LogUtil;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;

public class FormBodyConverter<HttpsRequest> implements Converter<HttpsRequest, RequestBody> {
    public static final String TAG = FormBodyConverter.class.getSimpleName();

    private String fieldValueToString(Field field, HttpsRequest httpRequest) throws IllegalAccessException, JSONException {
        // get cannot read a private field until the field is made accessible; the change runs
        // inside doPrivileged so that it uses this code's own permissions.
        if (!field.isAccessible()) {
            AccessController.doPrivileged(new PrivilegedAction() {
                @Override
                public Object run() {
                    field.setAccessible(true);
                    return null;
                }
            });
        }
        Class c = field.getType();
        Object value = field.get(httpRequest);
        if (isIntType(c)) {
            // Null boxed numbers are sent as "0" and a null Boolean as "false"; for example, a
            // null Integer count becomes count=0.
            return value != null ? String.valueOf(value) : "0";
        } else if (isFloatingType(c)) {
            return value != null ? String.valueOf(value) : "0";
        } else if (isBooleanType(c)) {
            return value != null ? String.valueOf(value) : "false";
        } else if (isLongType(c)) {
            return value != null ? String.valueOf(value) : "0";
        } else if (c == String.class) {
            return value == null ? "null" : String.valueOf(value);
        } else {
            // Other types are serialized by the value stringifier
            return new ValueStringifier().stringify(field.get(httpRequest));
        }
    }

    public static boolean isLongType(Class c) {
        return (c == long.class || c == Long.class);
    }

    private void addField(Field field, FormBody.Builder builder, HttpsRequest httpRequest) {
    	try {
            com.huawei.game.common.https.annotation.Field parameter = field.getAnnotation(com.huawei.game.common.https.annotation.Field.class);
            String name = parameter.value();
            // An empty annotation value falls back to the Java field name; for example, a field
            // total annotated with an empty value is sent under the name total.
            if(name == null || name.isEmpty()){
                name = field.getName();
            }
            String value = fieldValueToString(field, httpRequest);
            // add percent-encodes the name and value, so reserved characters such as '&', '=',
            // '%' and '+' reach the server as given.
            builder.add(name, value);
        } catch (IllegalAccessException e) {
            LogUtil.d(TAG, e.getMessage());
        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    public static boolean isBooleanType(Class c) {
        return (c == boolean.class || c == Boolean.class);
    }

    public static boolean isIntType(Class c) {
        return (c == int.class || c == Integer.class);
    }

    public static boolean isFloatingType(Class c) {
        return (c == double.class || c == Double.class || c == float.class || c == Float.class);
    }

    @Override
    public RequestBody convert(HttpsRequest httpRequest){
        FormBody.Builder builder = new FormBody.Builder();
        Class certainClass = httpRequest.getClass();
        // Collect annotated fields of the class and all its superclasses
        do {
            Field[] fields = certainClass.getDeclaredFields();
            if (fields.length > 0) {
                for (Field field : fields) {
                    if (field.isAnnotationPresent(com.huawei.game.common.https.annotation.Field.class)) {
                        addField(field, builder, httpRequest);
                    }
                }
            }
            certainClass = certainClass.getSuperclass();
        } while (certainClass != Object.class);
        // If no field carries the annotation, the result is an empty form body.
        return builder.build();
    }
}
