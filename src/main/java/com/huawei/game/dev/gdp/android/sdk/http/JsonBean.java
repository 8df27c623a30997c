/*
 * Serializes a bean to JSON text by reflection, building the string directly. write walks the
 * fields returned by ReflectUtils.getFields, keeps the non-static ones that carry RequestField,
 * skips null values and names each one by getTransferKey. writeValue recurses into nested beans
 * and collections, writes numbers and booleans bare, and quotes everything else via
 * String.valueOf. toJson gives the full text, and getSafeData runs the same walk in filter mode to
 * mask privacy and non-printable fields for logs.
 */
package com.huawei.game.dev.gdp.android.sdk.http;

import android.text.TextUtils;

import com.huawei.game.dev.gdp.android.sdk.annotation.RequestField;
import com.huawei.game.dev.gdp.android.sdk.common.Logger;
import com.huawei.game.dev.gdp.android.sdk.common.ReflectUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;

/**
 * 可序列化为JSON的bean：标注了 RequestField 的非null字段写入JSON，嵌套的JsonBean写成对象，集合写成数组
 */
public class JsonBean {
    private static final String TAG = "JsonBean";

    /**
     * 字段在body中的参数名
     */
    public static String getTransferKey(Field field, String name) {
        RequestField requestField = field.getAnnotation(RequestField.class);
        // An annotation with an empty value falls back to the Java field name; for example, field
        // id with @RequestField("appId") gives key appId, and with an empty value gives id.
        return requestField == null || TextUtils.isEmpty(requestField.value()) ? name : requestField.value();
    }

    public static boolean isFieldPrivacy(Field field) {
        RequestField requestField = field.getAnnotation(RequestField.class);
        return requestField != null && requestField.privacy();
    }

    public static boolean isFieldCanPrint(Field field) {
        RequestField requestField = field.getAnnotation(RequestField.class);
        // Fields without the annotation count as printable, but write never reaches them because
        // it skips unannotated fields.
        return requestField == null || requestField.print();
    }

    public String toJson() throws IllegalAccessException {
        StringBuilder sb = new StringBuilder();
        toJson(sb);
        return sb.toString();
    }

    /**
     * 隐私与不可打印字段打码后的JSON，用于日志
     */
    public String getSafeData() {
        StringBuilder sb = new StringBuilder();
        try {
            toFilterJson(sb);
            return sb.toString();
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "getSafeData failed: " + e.getMessage());
            // The failure is logged and an empty string returned, so callers that log never handle
            // the checked exception.
            return "";
        }
    }

    public void toJson(StringBuilder sb) throws IllegalAccessException {
        write(sb, false);
    }

    public void toFilterJson(StringBuilder sb) throws IllegalAccessException {
        write(sb, true);
    }

    private void write(StringBuilder sb, boolean isFilter) throws IllegalAccessException {
        sb.append('{');
        boolean isFirst = true;
        for (Field field : ReflectUtils.getFields(getClass())) {
            // Static fields are skipped even when they are annotated.
            if (!field.isAnnotationPresent(RequestField.class) || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Needed to read private fields, including those declared in subclasses.
            field.setAccessible(true);
            Object value = field.get(this);
            // Null fields are left out entirely, so their key is absent rather than written as
            // null.
            if (value == null) {
                continue;
            }
            // isFirst tracks only fields actually written, so no comma leads or trails after
            // skipped fields.
            if (!isFirst) {
                sb.append(',');
            }
            isFirst = false;
            sb.append(JSONObject.quote(getTransferKey(field, field.getName()))).append(':');
            // Privacy takes precedence over print: a field marked both is masked as four
            // asterisks, and one that is only non-printable gets a single asterisk; outside filter
            // mode both write the real value.
            if (isFilter && isFieldPrivacy(field)) {
                sb.append("\"****\"");
            } else if (isFilter && !isFieldCanPrint(field)) {
                sb.append("\"*\"");
            } else {
                writeValue(sb, value, isFilter);
            }
        }
        sb.append('}');
    }

    private static void writeValue(StringBuilder sb, Object value, boolean isFilter) throws IllegalAccessException {
        // Reached only for null items inside a collection, because write drops null fields before
        // calling this.
        if (value == null) {
            sb.append("null");
        } else if (value instanceof JsonBean) {
            ((JsonBean) value).write(sb, isFilter);
        } else if (value instanceof Number || value instanceof Boolean) {
            // Numbers and booleans are written unquoted using their toString; for example, Integer
            // 5 gives 5 and true gives true.
            sb.append(value);
        } else if (value instanceof Collection) {
            sb.append('[');
            boolean isFirst = true;
            for (Object item : (Collection<?>) value) {
                if (!isFirst) {
                    sb.append(',');
                }
                isFirst = false;
                // Items recurse with the same filter mode, so a list of beans becomes an array of
                // objects.
                writeValue(sb, item, isFilter);
            }
            sb.append(']');
        } else {
            // Everything else, including strings, enums and maps, becomes a quoted toString;
            // JSONObject.quote escapes quotes and control characters.
            sb.append(JSONObject.quote(String.valueOf(value)));
        }
    }
}
