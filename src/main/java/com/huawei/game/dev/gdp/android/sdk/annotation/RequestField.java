package com.huawei.game.dev.gdp.android.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注请求body中的参数字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RequestField {
    /**
     * body中的参数名，为空时使用字段名
     */
    String value() default "";

    /**
     * 隐私字段：打印日志时显示为 ****
     */
    boolean privacy() default false;

    /**
     * 可打印字段：为false时打印日志显示为 *
     */
    boolean print() default true;
}
