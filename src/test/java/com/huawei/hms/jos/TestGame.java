package com.huawei.hms.jos;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.stub.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Proxy;

/**
 * Test helper: a game that creates the engine (handing the library its application) and then
 * shows its activity; and a binder that stands for another process.
 */
public final class TestGame {
    private static GameServer server;

    private TestGame() {
    }

    public static void createEngine() throws IOException {
        if (server == null) {
            server = GameServer.start();
        }
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setOpenId("jos-player");
        params.setCpAccessToken("jos-token");
        GameMediaEngine.create(params, (IGameMMEEventHandler) Proxy.newProxyInstance(
                IGameMMEEventHandler.class.getClassLoader(), new Class<?>[] {IGameMMEEventHandler.class},
                (proxy, method, args) -> method.getName().equals("hashCode") ? 0
                        : method.getName().equals("equals") ? proxy == args[0] : null));
    }

    public static ActivityController<Activity> start() throws IOException {
        createEngine();
        return Robolectric.buildActivity(Activity.class).setup();
    }

    /**
     * @return a binder that hides the target's local interface, so asInterface gives a proxy and
     *     each call is marshalled through transact
     */
    public static IBinder remote(IBinder target) {
        return new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }
}
