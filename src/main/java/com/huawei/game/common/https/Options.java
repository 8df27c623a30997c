/*
 * Holds a body converter factory, a timeout and its unit as final values, created through Builder.
 * SdkBackendImpl reads the timeout and unit to choose which HTTP client to use.
 */
package com.huawei.game.common.https;

import sdk.base.core.network.https.converter.Converter;

import java.util.concurrent.TimeUnit;

/**
 * 请求选项配置.
 *
 */
public class Options {
    /**
     * May be null, because Builder leaves it null unless factory is called.
     */
    public final Converter.ConverterFactory factory;

    public final long timeout;

    public final TimeUnit timeUnit;

    public Options(Converter.ConverterFactory factory, long timeout, TimeUnit timeUnit) {
        this.factory = factory;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    public Converter.ConverterFactory getFactory() {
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
        public Converter.ConverterFactory factory;

        public TimeUnit timeUnit;

        /**
         * Defaults to 0, and timeUnit defaults to null, when not set. build copies whatever the
         * builder holds without checking it.
         */
        public long timeout;

        public Builder factory(Converter.ConverterFactory factory) {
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
         * Each call makes a new Options from the current values, so one Builder can produce
         * several.
         */
        public Options build() {
            return new Options(factory, timeout, timeUnit);
        }
    }
}
