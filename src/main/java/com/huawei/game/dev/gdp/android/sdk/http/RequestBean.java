/*
 * Base for request bodies. It turns a subclass's fields into either a JSON string or a sorted,
 * URL-encoded form string, chosen by the content type, which defaults to JSON. In a form body only
 * fields with the RequestField annotation are included. Each one is read by reflection, nested
 * JsonBean values become JSON, and null values are dropped. With the log flag set, privacy fields
 * print as four asterisks and non-printable fields as one, so the same path builds both the sent
 * body and the logged body.
 */
package com.huawei.game.dev.gdp.android.sdk.http;

import androidx.annotation.Nullable;

import com.huawei.game.dev.gdp.android.sdk.annotation.RequestField;
import com.huawei.game.dev.gdp.android.sdk.common.Logger;
import com.huawei.game.dev.gdp.android.sdk.common.ReflectUtils;
import com.huawei.game.dev.gdp.android.sdk.common.UrlEncodeUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有请求body实例的基类，封装了请求body的获取方法。子类继承该类实现具体的请求
 * 参数。
 */
public class RequestBean extends JsonBean {
    private static final String TAG = "RequestBean";

    /**
     * 请求实际域名路径
     */
    private String url;

    /**
     * 请求内容类型枚举
     */
    private ContentType reqContentType = ContentType.JSON;

    /**
     * 获取RequestBean的body
     *
     * @param isForLog 是否为了日志打印对入参加星号
     * @return 构造的body
     */
    public static String genBody(RequestBean reqBean, boolean isForLog)
            throws IllegalAccessException, IllegalArgumentException {
        // Delegates to the instance method so that a subclass overriding genBody is used; a null
        // reqBean throws NullPointerException here.
        return reqBean.genBody(isForLog);
    }

    /**
     * 获取标注了请求参数注解的实例字段
     *
     * @return 字段名到字段对象的map
     */
    private Map<String, Field> getParam() {
        Map<String, Field> paramMap = new HashMap<>();
        Field[] fields = ReflectUtils.getFields(this.getClass());
        for (Field field : fields) {
            String fieldName = field.getName();
            // 获取字段上的@RequestField注解
            if (field.isAnnotationPresent(RequestField.class)) {
                // Keyed by simple field name, so if the array holds two fields with the same name,
                // the one appearing later replaces the earlier.
                paramMap.put(fieldName, field);
            }
        }
        return paramMap;
    }

    /**
     * 返回a=b&b=c格式的请求body
     *
     * @return a=b&b=c格式的请求body
     */
    protected String genFormBody(boolean isForLog) throws IllegalArgumentException {
        Map<String, Field> params = getParam();
        int size = params.size();
        String[] names = new String[size];
        params.keySet().toArray(names);
        // HashMap order is unspecified, so names are sorted to keep the body order stable, e.g.
        // fields b and a always give a=...&b=....
        Arrays.sort(names);
        StringBuilder sbBody = new StringBuilder();
        for (int i = 0; i < size; i++) {
            String value = getValue(params.get(names[i]), isForLog);
            // A null field value, or a nested bean that failed to serialize, leaves its key out
            // entirely instead of writing an empty pair.
            if (value == null) {
                continue;
            }
            // The written key comes from getTransferKey, so it may differ from the field name used
            // for sorting.
            String key = JsonBean.getTransferKey(params.get(names[i]), names[i]);
            String urlEncodeValue = UrlEncodeUtils.encode(value);
            sbBody.append(key).append("=").append(urlEncodeValue).append("&");
        }
        // Each pair ends with '&', so the last one is trimmed: a=1&b=2& becomes a=1&b=2, and an
        // empty body stays empty.
        int index = sbBody.length();
        if (index > 0 && sbBody.charAt(index - 1) == '&') {
            sbBody.deleteCharAt(index - 1);
        }
        return sbBody.toString();
    }

    /**
     * 获取该字段的字段值
     * 注意：如果字段为JsonBean类型则序列化为JSON字符串
     *
     * @param field 字段对象
     * @return 字段对应的值的字符串
     */
    protected String getValue(Field field, boolean isForLog) {
        Object value = null;
        // The previous accessibility is saved and restored in finally so the Field is left as it
        // was found even when the read fails.
        boolean isAccess = field.isAccessible();
        try {
            field.setAccessible(true);

            value = field.get(this);
        } catch (IllegalAccessException e) {
            // On this path value stays null, so the field is later skipped like a null one.
            Logger.error(TAG, "IllegalAccessException:" + field.getName());
        } finally {
            field.setAccessible(isAccess);
        }
        // Nested beans are handled before the null check and the masking below, because their
        // masking is done in toFilterJson.
        if (value instanceof JsonBean) {
            StringBuilder sb = new StringBuilder();
            JsonBean nestedBean = (JsonBean) value;
            if (isForLog) {
                return toFilterJson(field, nestedBean, sb);
            } else {
                return toNormalJson(field, nestedBean, sb);
            }
        } else if (value == null) {
            return null;
        }
        // Masking only applies to log output; the privacy check comes first, so a privacy field
        // shows **** even if it is also marked printable.
        if (isForLog) {
            if (JsonBean.isFieldPrivacy(field)) {
                value = "****";
            } else if (!JsonBean.isFieldCanPrint(field)) {
                value = "*";
            }
        }
        return String.valueOf(value);
    }

    @Nullable
    private String toFilterJson(Field field, JsonBean nestedBean, StringBuilder sb) {
        // Same order as for plain values, and the check runs before serialization, so a masked
        // nested bean's content never reaches the string.
        if (JsonBean.isFieldPrivacy(field)) {
            return "****";
        }
        if (!JsonBean.isFieldCanPrint(field)) {
            return "*";
        }
        try {
            nestedBean.toFilterJson(sb);
            return sb.toString();
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "toFilterJson failed:" + field.getName());
            return null;
        }
    }

    @Nullable
    private String toNormalJson(Field field, JsonBean nestedBean, StringBuilder sb) {
        try {
            nestedBean.toJson(sb);
            return sb.toString();
        } catch (IllegalAccessException e) {
            Logger.error(TAG, "toJson failed:" + field.getName());
            return null;
        }
    }

    /**
     * 返回请求的body
     *
     * @param isForLog 给body是否为了打印日志，如果为了打印日志则对参数加星号
     * @return 解析出来的body
     */
    protected String genBody(boolean isForLog) throws IllegalAccessException, IllegalArgumentException {
        // JSON uses the inherited toJson, or getSafeData for logs; every other type, including
        // FILE and URI, falls through to the form body.
        if (getReqContentType() == ContentType.JSON) {
            return isForLog ? getSafeData() : toJson();
        }
        return genFormBody(isForLog);
    }

    public enum ContentType {
        FILE, URI, FORM, JSON
    }

    public ContentType getReqContentType() {
        return reqContentType;
    }

    public void setReqContentType(ContentType reqContentType) {
        this.reqContentType = reqContentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
