/*
 * Lets a sync handler read the Sync and Callback annotations of one proxied call, see the method
 * called and run that call itself through process.
 */
package com.huawei.game.common.lock;

import com.huawei.game.common.lock.annotation.Callback;
import com.huawei.game.common.lock.annotation.Sync;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 动态代理上下文: one call through the lock proxy.
 *
 */
public interface IDynamicProxyContext {
    Sync getSyncAnnotation();

    Callback getCallbackAnnotation();

    Method method();

    Object process() throws IllegalAccessException, InvocationTargetException;
}
