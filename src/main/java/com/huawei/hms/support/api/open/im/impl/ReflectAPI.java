package com.huawei.hms.support.api.open.im.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection helpers of the bean converters.
 */
public final class ReflectAPI {
    private ReflectAPI() {
    }

    /**
     * The instance fields of the class and of its superclasses up to JsonBean, superclass fields
     * first; static and synthetic fields are left out.
     */
    public static Field[] getDeclaredFields(Class clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class c = clazz; c != null && c != JsonBean.class && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    own.add(field);
                }
            }
            fields.addAll(0, own);
        }
        return fields.toArray(new Field[0]);
    }

    /**
     * The element type of a List field or the value type of a Map field, or null for other fields.
     */
    public static Class getMapListGenericType(Field field) throws ClassNotFoundException {
        Type type = field.getGenericType();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        Type last = args[args.length - 1];
        if (last instanceof ParameterizedType) {
            last = ((ParameterizedType) last).getRawType();
        }
        return last instanceof Class ? (Class) last : Class.forName(last.getTypeName());
    }
}
