/*
 * Converts between JsonBean objects, IMessageEntity objects and their string forms. The JSON work
 * is delegated to ConverterUtils, JsonUtil and the bean's own genBody and caseFromJson. Most
 * conversion failures are logged and turned into a null object or an empty string instead of an
 * exception, so callers must expect those values. The list methods apply the single-item
 * conversions element by element.
 */
package com.huawei.hms.support.api.open.im.impl;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.support.api.open.im.util.ConverterUtils;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.JsonUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Converter {
    private static final String TAG = Converter.class.getName();

    public static <R extends JsonBean, T extends IMessageEntity> T convertJsonBeanToMessageEntity(R r, Class<T> tClass) {
        String api = ConverterUtils.createImKitStrFromJsonBean(r);
        T t = null;
        try {
            // tClass.newInstance() needs an accessible no-argument constructor; any failure, in
            // construction or parsing, is logged and gives null.
            t = (T) JsonUtil.jsonToEntity(api, tClass.newInstance());
        } catch (Exception e) {
            HMSLog.e(TAG, "json convert error convertJsonBeanToMessageEntity " + e.getMessage());
        }
        return t;
    }

    public static <E extends JsonBean, T extends IMessageEntity> ArrayList<T> convertJsonBeansToMessageEntities(List<E> list, Class<T> tClass) {
        ArrayList<T> result = new ArrayList<>();
        // A null list gives an empty list. An element that fails to convert is added as null, so
        // the output keeps the input's size and order.
        if (list == null) {
            return result;
        }
        for (E e : list) {
            result.add(convertJsonBeanToMessageEntity(e, tClass));
        }
        return result;
    }

    public static <E extends JsonBean, T extends IMessageEntity> ArrayList<E> convertMessageEntitiesToJsonBeans(List<T> list, Class<E> eClass) {
        ArrayList<E> result = new ArrayList<>();
        // Same null and per-element rules as convertJsonBeansToMessageEntities.
        if (list == null) {
            return result;
        }
        for (T t : list) {
            result.add(convertMessageEntityToJsonBean(t, eClass));
        }
        return result;
    }

    public static <E extends JsonBean, T extends IMessageEntity> E convertMessageEntityToJsonBean(T t, Class<E> eClass) {
        String api = "";
        try {
            // A failure here is only logged, and conversion continues with the initial string.
            api = ConverterUtils.createApiStrFromMessageEntity(t);
        } catch (Exception e) {
            HMSLog.e(TAG, "json convert error convertMessageEntityToJsonBean " + e.getMessage());
        }
        return convertStrToJsonBean(api, eClass);
    }

    public static <T extends JsonBean> String convertJsonBeanToStr(T t) {
        String convertStr = "";
        try {
            // Any exception from genBody is logged, and the initial string is returned.
            convertStr = t.genBody().toString();
        } catch (Exception e) {
            HMSLog.e(TAG, t.getClass().getName() + e.getMessage());
        }
        return convertStr;
    }

    public static <T extends JsonBean> T convertStrToJsonBean(String str, Class<T> tClass) {
        T t = null;
        try {
            // Invalid JSON fails here, before any bean is created, so the result is null.
            JSONObject jsonObject = new JSONObject(str);
            // Unlike the entity converters, this builds the bean through its declared no-argument
            // constructor made accessible, so a private constructor works too.
            Constructor tc = tClass.getDeclaredConstructor(new Class[0]);
            tc.setAccessible(true);
            t = (T) tc.newInstance(new Object[0]);
            // If this throws, the bean built above is still returned after logging, possibly only
            // partly filled.
            t.caseFromJson(jsonObject);
        } catch (Exception e) {
            HMSLog.e(TAG, tClass.getName() + e.getMessage());
        }
        return t;
    }

    public static <T extends IMessageEntity> String convertMessageEntityToApiStr(T t) {
        // Null input is answered with an empty string without calling ConverterUtils.
        if (t == null) {
            return "";
        }
        String convertStr = "";
        try {
            convertStr = ConverterUtils.createApiStrFromMessageEntity(t);
        } catch (IllegalAccessException e) {
            HMSLog.e(TAG, t.getClass().getName() + e.getMessage());
        }
        return convertStr;
    }

    public static <T extends JsonBean> String convertJsonBeanToImKitStr(T t) {
        return ConverterUtils.createImKitStrFromJsonBean(t);
    }

    public static <T extends IMessageEntity> T convertStrToMessageEntity(String str, Class<T> tCls) {
        T tmp = null;
        try {
            // Any parse or construction failure is logged and returns null.
            tmp = (T) JsonUtil.jsonToEntity(str, tCls.newInstance());
        } catch (Exception e) {
            HMSLog.e(TAG, "json convert error convertStrToMessageEntity " + e.getMessage());
        }
        return tmp;
    }
}
