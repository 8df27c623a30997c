/*
 * Binds the buoy service under Robolectric and checks that requests and their callback answers
 * survive a binder round trip. Both the service binder and the callback binder are wrapped by
 * TestGame.remote, so each side talks to a proxy. Each response is recorded in call order.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.os.IBinder;

import com.huawei.hms.jos.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameBuoyServiceTest {
    @Test
    public void requestCrossesTheProxyAndTheAnswerComesBackThroughTheCallback() throws Exception {
        IBinder binder = Robolectric.buildService(GameBuoyService.class).create().get().onBind(new Intent());
        // Wrapping hides the local interface, so asInterface returns a proxy rather than the
        // service itself, which the next assertion confirms.
        IGameBuoyService buoy = IGameBuoyService.Stub.asInterface(TestGame.remote(binder));
        assertNotSame(binder, buoy.asBinder());
        List<String> answers = new ArrayList<>();
        ICallback callback = new ICallback.Stub() {
            @Override
            public void response(String code, String data) {
                answers.add(code + " " + data);
            }

            @Override
            public void openView(String action) {
            }

            @Override
            public void onInit(int statusCode) {
            }
        };

        // The callback binder is wrapped too, so the service's answer is marshalled back instead
        // of calling the anonymous stub directly.
        buoy.request(new RequestInfo("getBuoyInfo", "{\"scene\":1}"), ICallback.Stub.asInterface(TestGame.remote(callback.asBinder())));
        buoy.request(null, ICallback.Stub.asInterface(TestGame.remote(callback.asBinder())));
        // The check runs right after both requests return, so it relies on each response arriving
        // before its request returns. A real request echoes its data with code 0; a null request
        // answers code 1 with null data.
        assertEquals(List.of("0 {\"scene\":1}", "1 null"), answers);
    }
}
