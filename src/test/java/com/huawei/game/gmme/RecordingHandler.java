package com.huawei.game.gmme;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A game's event handler for tests: records each callback and lets a test wait for one by name.
 */
public final class RecordingHandler {
    public final List<Object[]> calls = new ArrayList<>();

    private final List<String> names = new ArrayList<>();

    public final IGameMMEEventHandler handler = (IGameMMEEventHandler) Proxy.newProxyInstance(
        IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
        (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            synchronized (this) {
                names.add(method.getName());
                calls.add(args);
                notifyAll();
            }
            return null;
        });

    /** The arguments of the next not yet awaited call of the callback, waiting up to 20 s for it. */
    public synchronized Object[] await(String callback) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (true) {
            int index = names.indexOf(callback);
            if (index >= 0) {
                names.set(index, "(seen) " + callback);
                return calls.get(index);
            }
            long left = TimeUnit.NANOSECONDS.toMillis(end - System.nanoTime());
            if (left <= 0) {
                throw new AssertionError("no " + callback + " callback; got " + names);
            }
            wait(left);
        }
    }
}
