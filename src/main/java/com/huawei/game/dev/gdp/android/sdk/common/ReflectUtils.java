/*
 * Collects every field declared by a class and by each of its superclasses, stopping before
 * Object.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 反射工具
 */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * 获取类及其父类声明的全部字段
     *
     * @param clazz 类
     * @return 字段数组
     */
    public static Field[] getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // The subclass's fields come before its superclasses' fields. A null argument, or Object
        // itself, gives an empty array. An interface contributes only its own fields, since its
        // getSuperclass() is null.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Collections.addAll(fields, c.getDeclaredFields());
        }
        return fields.toArray(new Field[0]);
    }
}
