/*
 * Stand-in for the HMS AIDL field marker (com.huawei.hms.core.aidl.annotation.Packed): marks the fields
 * of an IMessageEntity that are carried.
 */

package com.huawei.hms.core.aidl.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Packed {
}
