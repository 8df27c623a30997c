/*
 * Runs the media engine against the shared GameServer stub and checks login, heartbeats, logout,
 * token choice, error mapping, logging, session timeout and player id mapping. Each test creates
 * an engine with params(), reads the results through the RecordingHandler and inspects the forms
 * the stub received. count() and awaitHeartbeats() match those forms by method and by the player's
 * service token. setUp and tearDown turn the stub's answering back on and destroy the engine, so a
 * test that stops answers or leaves a session open does not leak into the next.
 */
package com.huawei.game.gmme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.huawei.appgallery.log.Log;
import com.huawei.appgallery.log.ThreadLogNode;
import com.huawei.appgallery.log.nodes.FileNode;
import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.helper.PlayerServiceHelper;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.stub.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameMediaEngineTest {
    /** The log library takes its directory once per process, so every test logs to this one. */
    private static final File LOG_DIR = new File(System.getProperty("java.io.tmpdir"), "gmme-test-log-" + System.nanoTime());

    private GameServer server;

    private RecordingHandler recorder;

    @Before
    public void setUp() throws Exception {
        // The same stub instance serves every test, which is why its answering flag is reset here
        // and in tearDown.
        server = GameServer.shared();
        server.answering = true;
        recorder = new RecordingHandler();
    }

    @After
    public void tearDown() {
        server.answering = true;
        GameMediaEngine.destroy();
    }

    /**
     * Fixed app and client ids; every engine logs under LOG_DIR.
     */
    static EngineCreateParams params(String openId, String cpAccessToken) {
        Context context = RuntimeEnvironment.getApplication();
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(context);
        params.setOpenId(openId);
        params.setAgcAppId("app-1");
        params.setClientId("client-1");
        params.setClientSecret("secret-1");
        params.setCpAccessToken(cpAccessToken);
        params.setLogPath(LOG_DIR.getPath());
        return params;
    }

    /**
     * The player must already be known to the stub, since its service token is looked up by open
     * id; a form counts only when both method and token match.
     */
    private int count(String method, String openId) {
        String token = server.playersByOpenId.get(openId).serviceToken;
        int n = 0;
        for (Map<String, String> form : server.received) {
            if (method.equals(form.get("method")) && token.equals(form.get("serviceToken"))) {
                n++;
            }
        }
        return n;
    }

    private void awaitHeartbeats(String openId, int beats) throws InterruptedException {
        // Waits up to 15 s, checking every 100 ms, then asserts that at least the requested number
        // of heartbeat notifications arrived.
        long end = System.currentTimeMillis() + 15000;
        while (count("client.gmme.event.notify", openId) < beats && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(count("client.gmme.event.notify", openId) >= beats);
    }

    @Test
    public void createLogsInBeatsAndDestroyLogsOut() throws Exception {
        assertNotNull(GameMediaEngine.create(params("alice", "cp-token"), recorder.handler));
        assertEquals(0, recorder.await("onCreate")[0]);
        assertTrue(server.playersByOpenId.get("alice").online);

        // Two heartbeats show the engine keeps beating after login rather than sending one.
        awaitHeartbeats("alice", 2);

        GameMediaEngine.destroy();
        assertEquals(0, recorder.await("onDestroy")[0]);
        // Exactly one logout form carries this player's token.
        assertEquals(1, count("client.gmme.player.logout", "alice"));
        assertTrue(!server.playersByOpenId.get("alice").online);
    }

    @Test
    public void createWithoutCpAccessTokenUsesTheAgcToken() throws Exception {
        GameMediaEngine.create(params("bob", null), recorder.handler);
        assertEquals(0, recorder.await("onCreate")[0]);
        String token = null;
        // The last login form for bob supplies the token that was sent.
        for (Map<String, String> form : server.received) {
            if ("client.gmme.player.login".equals(form.get("method")) && "bob".equals(form.get("openId"))) {
                token = form.get("cpAccessToken");
            }
        }
        // With no cp token, the AGC token for client-1 is sent in its place.
        assertEquals("AGC-client-1", token);

        EngineCreateParams noClient = params("bob", "");
        noClient.setClientId(null);
        // An empty cp token with no client id leaves no token to obtain, so create returns null;
        // await skips the onCreate already seen and returns this second one.
        assertNull(GameMediaEngine.create(noClient, recorder.handler));
        assertEquals(GmmeErrCode.GET_AGC_TOKEN_ERROR.getCode(), recorder.await("onCreate")[0]);
    }

    @Test
    public void createRejectsAnEmptyOpenIdAndMapsLoginErrors() throws Exception {
        assertNull(GameMediaEngine.create(params("", "cp-token"), recorder.handler));
        Object[] args = recorder.await("onCreate");
        // An empty open id is reported with code 3003 and that name.
        assertEquals(3003, args[0]);
        assertEquals("GAME_AUDIO_ENGINE_PARAM_ERROR", args[1]);

        // With the stub not answering, login fails and is reported as GXE_AUTH_FAIL.
        server.answering = false;
        assertNull(GameMediaEngine.create(params("carol", "cp-token"), recorder.handler));
        assertEquals(GmmeErrCode.GXE_AUTH_FAIL.getCode(), recorder.await("onCreate")[0]);
    }

    @Test
    public void logLinesReachLogcatAndTheLogFile() throws Exception {
        GameMediaEngine.create(params("dave", "cp-token"), recorder.handler);
        recorder.await("onCreate");
        boolean inLogcat = ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("create engine success"));
        assertTrue(inLogcat);

        // The log takes the path of the first create in the process, which may be another test's.
        File logDir = ((FileNode) ((ThreadLogNode) Log.FILE_NODE).mLogNode).mLogDir;
        File[] files = null;
        long end = System.currentTimeMillis() + 10000;
        String text = "";
        // Polls every 100 ms for up to 10 s until the first file in the log directory holds the
        // line, since the file may be written after create returns.
        while (!text.contains("create engine success") && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            files = logDir.listFiles();
            text = files == null || files.length == 0 ? "" : new String(Files.readAllBytes(files[0].toPath()),
                StandardCharsets.UTF_8);
        }
        assertTrue(files[0].getName().matches("Log-\\d+-\\d+\\.log"));
        assertTrue(text.contains("/GMME/GameMediaEngineImpl"));
    }

    @Test
    public void unansweredHeartbeatsDestroyTheSessionAfterNinetySeconds() throws Exception {
        GameMediaEngine.create(params("erin", "cp-token"), recorder.handler);
        recorder.await("onCreate");
        awaitHeartbeats("erin", 1);
        // From here on, heartbeats go unanswered.
        server.answering = false;
        Thread.sleep(1500);
        // The last answered heartbeat lies 91 s back; the running timer finds the session timed out.
        RefreshEvent.getInstance().setHeartStartTime(System.currentTimeMillis() - 91000);
        // The timeout ends the session through onDestroy with code 0.
        assertEquals(0, recorder.await("onDestroy")[0]);
    }

    @Test
    public void playerAndOpenIdsMapBothWaysThroughThePlayerList() throws Exception {
        GameMediaEngine.create(params("frank", "cp-token"), recorder.handler);
        recorder.await("onCreate");
        String frankId = server.playersByOpenId.get("frank").playerId;
        // Clearing the map before each lookup makes the helper go back to the player list instead
        // of a remembered pair.
        ConvertPlayerIdHelper.clearPlayerIdMap();
        assertEquals(frankId, ConvertPlayerIdHelper.getPlayerIdByOpenId("frank"));
        ConvertPlayerIdHelper.clearPlayerIdMap();
        assertEquals("frank", ConvertPlayerIdHelper.getOpenIdByPlayerId(frankId));
        // An unknown player id maps to an empty string, not null.
        assertEquals("", ConvertPlayerIdHelper.getOpenIdByPlayerId("no-such-player"));
    }

    @Test
    public void serviceParamsAreReadOrNullWhenTheServerFails() throws Exception {
        GameMediaEngine.create(params("gina", "cp-token"), recorder.handler);
        recorder.await("onCreate");
        assertNotNull(PlayerServiceHelper.getParams());
        server.answering = false;
        // Once the stub stops answering, the same call returns null.
        assertNull(PlayerServiceHelper.getParams());
    }
}
