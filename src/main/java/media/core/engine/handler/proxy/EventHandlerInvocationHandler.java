/*
 * Backs a dynamic proxy of the game event handler. Every handler call made on the proxy becomes a
 * task on the callback thread pool's default executor, which invokes the same method on the
 * wrapped target there, while the caller returns at once.
 */
package media.core.engine.handler.proxy;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Delivers each callback to the handler on the callback thread, one at a time in the order they were
 * made; a callback that throws is logged and does not reach the SDK.
 */
public class EventHandlerInvocationHandler implements InvocationHandler {
    private static final String TAG = "EventHandlerInvocationHandler";

    private final IGameMMEEventHandler target;

    public EventHandlerInvocationHandler(IGameMMEEventHandler target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // equals, hashCode and toString are answered here by proxy identity, so they never reach
        // the target or the thread pool. equals is true only for the very same proxy instance.
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "EventHandlerProxy@" + Integer.toHexString(System.identityHashCode(proxy));
            }
        }
        // method and args are captured as they are, so the target later sees the same argument
        // objects the caller passed.
        SdkThreadPool.CALL_BACK_THREAD_POOL.defaultExecutor().execute(() -> {
            try {
                method.invoke(target, args);
            } catch (IllegalAccessException | InvocationTargetException e) {
                // The target's own exception is unwrapped from InvocationTargetException, so the
                // log shows it rather than the reflection wrapper.
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                LogUtil.e(TAG, "callback " + method.getName() + " failed", cause);
            }
        });
        // Returned immediately, before the target has run, so no value from the handler ever
        // reaches the caller.
        return null;
    }
}
