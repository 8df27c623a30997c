package com.huawei.game.common.https;

import Hwde.Hwat.Hwat.Hwat.Hwbr.Hwat.Hwat;

import java.util.concurrent.TimeUnit;

/**
 * 请求选项配置.
 *
 */
public class Options {
    /**
     * All fields are final, so an Options is fixed once built.
     */
    public final Hwat.Hwat_2 factory;

    /**
     * Interpreted in timeUnit. SdkBackendImpl compares it against 5000 to decide whether to build
     * a separate client.
     */
    public final long timeout;

    public final TimeUnit timeUnit;

    public Options(Hwat.Hwat_2 factory, long timeout, TimeUnit timeUnit) {
        this.factory = factory;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    public Hwat.Hwat_2 getFactory() {
        return factory;
    }

    /**
     * 返回超时时间.
     *
     * @return 超时时间
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * 返回超时时间单位.
     *
     * @return 超时时间单位
     */
    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    /**
     * Builder.
     */
    public static class Builder {
        public Hwat.Hwat_2 factory;

        public TimeUnit timeUnit;

        public long timeout;

        public Builder factory(Hwat.Hwat_2 factory) {
            this.factory = factory;
            return this;
        }

        public Builder timeUnit(TimeUnit unit) {
            this.timeUnit = unit;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * No validation is done. Unset values stay null for factory and unit, and 0 for timeout.
         */
        public Options build() {
            return new Options(factory, timeout, timeUnit);
        }
    }
}
