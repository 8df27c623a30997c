/*
 * Runs the SDK's HTTPS backend against a local stub game server under Robolectric. Each test
 * registers a handler for a method name, or points the request at a host or network state that
 * fails. It then sends through SdkBackendImpl and checks either the decoded response or the return
 * code carried by HttpsException. sendSyncRequest hands back a Task that is already complete when
 * it returns, while sendAsyncRequest is waited on with MMETaskUtils.await.
 */
package com.huawei.game.common.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.huawei.game.common.helper.GmmeRemoteRtnHelper;
import com.huawei.game.common.https.model.BaseRequest;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.stub.server.GameServer;
import com.huawei.hmf.tasks.Task;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkBackendImplTest {
    /**
     * The shared stub; its received list records the requests it has taken, which the offline test
     * counts.
     */
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = GameServer.shared();
        // Initialised before every test with the Robolectric application.
        BaseContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSyncAnswerWithAnErrorRtnCodeFailsWithThatCode() {
        server.register("test.room.missing", form -> GameServer.error(600005, "room does not exist"));
        Task<LoginResponse> task = SdkBackendImpl.get()
            .sendSyncRequest(new BaseRequest().methodSet("test.room.missing"), 1, LoginResponse.class);
        assertFalse(task.isSuccessful());
        // The server's code passes through unchanged, and the helper maps it to the room-not-exist
        // error.
        assertEquals(600005, ((HttpsException) task.getException()).getRetCode());
        assertEquals(GmmeErrCode.ROOM_NOT_EXIST.getCode(), GmmeRemoteRtnHelper.getRtn(task.getException()).getCode());
    }

    @Test
    public void aSyncRequestForTextGetsTheAnswerText() {
        server.register("test.text", form -> GameServer.ok());
        Task<String> task = SdkBackendImpl.get().sendSyncRequest(new BaseRequest().methodSet("test.text"), 1, String.class);
        assertTrue(task.isSuccessful());
        // Asking for String gives the raw answer text rather than a decoded object.
        assertTrue(task.getResult().contains("\"rtnCode\":0"));
    }

    @Test
    public void anUnresolvableHostFailsAfterOneRetry() {
        // The .invalid top-level domain is reserved and never resolves, so the call fails on
        // lookup without reaching any server.
        BaseRequest request = new BaseRequest().methodSet("client.gmme.player.logout").urlSet("https://no-such-host.invalid/api");
        HttpsException ex = assertThrows(HttpsException.class, () -> MMETaskUtils.await(
            SdkBackendImpl.get().sendAsyncRequest(request, 1, LoginResponse.class), 10, TimeUnit.SECONDS));
        // The test expects return code 4 for this lookup failure.
        assertEquals(4, ex.getRetCode());
    }

    @Test
    public void anAnswerIsReadByResultKeysAndNestedJsonBecomesText() throws Exception {
        server.register("test.login.shape", form -> {
            JsonObject rsp = GameServer.ok();
            rsp.addProperty("serviceToken", form.get("openId"));
            JsonObject params = new JsonObject();
            params.addProperty("heartbeatPeriod", 7);
            rsp.add("params", params);
            return rsp;
        });
        // The value mixes characters that form encoding must escape. The handler echoes it back as
        // serviceToken, so equality shows it survived encoding and decoding.
        LoginRequest request = new LoginRequest().openIdSet("a+b c&d=100%");
        request.setMethod("test.login.shape");
        LoginResponse rsp = MMETaskUtils.await(SdkBackendImpl.get().sendAsyncRequest(request, 1, LoginResponse.class),
            10, TimeUnit.SECONDS);
        assertTrue(rsp.isSuccess());
        assertEquals("a+b c&d=100%", rsp.getServiceToken());
        // The nested params object comes back as its compact JSON text.
        assertEquals("{\"heartbeatPeriod\":7}", rsp.getParams());
    }

    @Test
    public void withoutANetworkNoRequestIsSent() {
        Context context = RuntimeEnvironment.getApplication();
        // Removing the active network makes the device report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = server.received.size();
        Task<LoginResponse> task = SdkBackendImpl.get()
            .sendSyncRequest(new BaseRequest().methodSet("client.gmme.player.logout"), 1, LoginResponse.class);
        assertEquals(3, ((HttpsException) task.getException()).getRetCode());
        // An unchanged count shows the request was stopped before sending, failing with code 3.
        assertEquals(before, server.received.size());
    }
}
