/*
 * Stand-in for the game-centre app's buoy service, the host behind IGameBuoyService: a bindable service
 * that answers each request through its ICallback with status "0" and the request's body.
 */

package com.huawei.gamebox.plugin.gameservice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

public class GameBuoyService extends Service {
    private final IGameBuoyService.Stub binder = new IGameBuoyService.Stub() {
        @Override
        public void request(RequestInfo requestInfo, ICallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            if (requestInfo == null) {
                callback.response("1", null);
                return;
            }
            callback.response("0", requestInfo.getBody());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
