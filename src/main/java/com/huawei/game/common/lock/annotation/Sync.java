package com.huawei.game.common.lock.annotation;

import com.huawei.game.common.constants.GmmeConstants;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

/**
 * 同步注解: the method runs under the proxy's lock and then waits for a {@link Callback} method.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Sync {
    /**
     * Seconds to wait for the lock.
     */
    long waitLockTime() default GmmeConstants.Common.DEFAULT_TIMEOUT_PERIOD;

    long timeout() default GmmeConstants.Common.DEFAULT_TIMEOUT_PERIOD;

    TimeUnit timeUnit() default TimeUnit.SECONDS;
}
