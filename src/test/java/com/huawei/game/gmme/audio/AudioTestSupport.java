package com.huawei.game.gmme.audio;

import static org.junit.Assert.assertNotNull;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.stub.server.GameServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Creates the engine against the game server stand-in, as a game does, and records its callbacks.
 */
class AudioTestSupport {
    final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

    final IGameMMEEventHandler handler = (IGameMMEEventHandler) Proxy.newProxyInstance(
        IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
        (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            Object[] call = new Object[args.length + 1];
            call[0] = method.getName();
            System.arraycopy(args, 0, call, 1, args.length);
            calls.add(call);
            return null;
        });

    GameServer server;

    GameMediaEngine start() throws Exception {
        server = GameServer.start();
        return create();
    }

    GameMediaEngine create() throws Exception {
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setOpenId("audio-player");
        params.setCpAccessToken("cp-token");
        params.setAgcAppId("agc-app");
        params.setApiKey("api-key");
        GameMediaEngine engine = GameMediaEngine.create(params, handler);
        assertNotNull(engine);
        next("onCreate");
        return engine;
    }

    void stop() {
        GameMediaEngine.destroy();
        server.stop();
    }

    /** The arguments of the next call of the named callback; other callbacks are passed over. */
    Object[] next(String callback) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        for (long left = 15_000; left > 0; left = end - System.currentTimeMillis()) {
            Object[] call = calls.poll(left, TimeUnit.MILLISECONDS);
            if (call != null && call[0].equals(callback)) {
                return Arrays.copyOfRange(call, 1, call.length);
            }
        }
        throw new AssertionError("no " + callback);
    }
}
