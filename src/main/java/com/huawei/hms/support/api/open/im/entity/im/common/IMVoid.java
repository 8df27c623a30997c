/*
 * Field-less JsonBean subtype that carries no data of its own.
 */
package com.huawei.hms.support.api.open.im.entity.im.common;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * IMVoid class
 */
public class IMVoid extends JsonBean {
    public IMVoid() {
    }
}
