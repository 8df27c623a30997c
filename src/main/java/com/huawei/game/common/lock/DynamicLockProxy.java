/*
 * Builds a JDK proxy over all interfaces of the target and hands each call, wrapped in a
 * ProxyContext, to one shared SimpleSync. The context exposes the Sync and Callback annotations of
 * the target's own method and runs the real call through process.
 */
package com.huawei.game.common.lock;

import com.huawei.game.common.lock.annotation.Callback;
import com.huawei.game.common.lock.annotation.Sync;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 同步代理工厂: a proxy of the target's interfaces whose every call goes through one SimpleSync.
 *
 */
public class DynamicLockProxy {
    /**
     * Static, so every proxy this factory makes goes through the same SimpleSync.
     */
    private static final SimpleSync SIMPLE_SYNC = new SimpleSync();

    @SuppressWarnings("unchecked")
    public static <T> T getLockProxy(Object target) {
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(),
            (proxy, method, args) -> {
                try {
                    return SIMPLE_SYNC.sync(new ProxyContext(target, method, args));
                } catch (InvocationTargetException e) {
                    // Unwraps reflection's wrapper so the caller sees the exception the target
                    // method threw, not an InvocationTargetException.
                    throw e.getCause();
                }
            });
    }

    private static final class ProxyContext implements IDynamicProxyContext {
        private final Object target;

        private final Method method;

        private final Object[] args;

        private final Method targetMethod;

        ProxyContext(Object target, Method method, Object[] args) {
            this.target = target;
            this.method = method;
            this.args = args;
            Method found;
            try {
                // Looks the method up on the target's class because the proxy receives the
                // interface method, and annotations on the implementing method are not visible
                // there; getMethod finds public methods only.
                found = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            } catch (NoSuchMethodException e) {
                // Falls back to the interface method, so the annotations read are the interface's
                // own.
                found = method;
            }
            this.targetMethod = found;
        }

        @Override
        public Sync getSyncAnnotation() {
            return targetMethod.getAnnotation(Sync.class);
        }

        @Override
        public Callback getCallbackAnnotation() {
            return targetMethod.getAnnotation(Callback.class);
        }

        @Override
        public Method method() {
            return method;
        }

        @Override
        public Object process() throws IllegalAccessException, InvocationTargetException {
            // Invoking the interface method on the target dispatches to the target's
            // implementation.
            return method.invoke(target, args);
        }
    }
}
