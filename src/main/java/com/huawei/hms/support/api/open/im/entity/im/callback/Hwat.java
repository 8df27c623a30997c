package com.huawei.hms.support.api.open.im.entity.im.callback;

import com.huawei.hms.support.api.open.im.exception.IMException;

/**
 * Default implementation of Listener#onUpdate, which does nothing.
 */
public final class Hwat {
    /**
     * Empty body: an onUpdate routed here drops the IMException without effect.
     */
    public static void $default$onUpdate(Listener listener, IMException e) {
    }
}
