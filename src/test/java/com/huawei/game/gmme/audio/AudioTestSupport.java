package com.huawei.game.gmme.audio;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.RecordingHandler;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.stub.server.GameServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Creates the engine against the shared game server stand-in, as a game does, and puts back the login
 * params that a test changed.
 */
class AudioTestSupport {
    final RecordingHandler recorder = new RecordingHandler();

    final GameServer server;

    private final JsonObject asrParams;

    AudioTestSupport() throws IOException {
        server = GameServer.shared();
        asrParams = server.loginParams.getAsJsonObject("voiceToTextParams").deepCopy();
    }

    /** The voice-to-text settings that the next login hands out. */
    JsonObject asrParams() {
        return server.loginParams.getAsJsonObject("voiceToTextParams");
    }

    GameMediaEngine create() throws InterruptedException {
        EngineCreateParams params = new EngineCreateParams();
        params.setContext(RuntimeEnvironment.getApplication());
        params.setOpenId("audio-player");
        params.setCpAccessToken("cp-token");
        params.setAgcAppId("agc-app");
        params.setApiKey("api-key");
        GameMediaEngine engine = GameMediaEngine.create(params, recorder.handler);
        assertEquals(0, recorder.await("onCreate")[0]);
        return engine;
    }

    void destroy() {
        GameMediaEngine.destroy();
        server.loginParams.add("voiceToTextParams", asrParams);
    }
}
