package com.huawei.game.example;

import android.content.Intent;

import com.huawei.game.stub.server.GameServer;
import com.huawei.hms.game.s0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * The start of the example: starts the stand-in game server, points the SDK's settings at it, and runs the
 * game's Activity under Robolectric, once with the game's own access token and once through the AGC token.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start();
        System.out.println("[example] game server stand-in at " + server.baseUrl());
        try {
            play(server, "player-one", "cp-token-of-player-one");
            play(server, "player-two", null);
        } finally {
            server.stop();
        }
    }

    private static void play(GameServer server, String openId, String cpAccessToken) throws InterruptedException {
        System.out.println("[example] starting the game as " + openId
            + (cpAccessToken == null ? " without a cpAccessToken (AGC token)" : " with a cpAccessToken"));
        int before = server.received.size();
        int sessionsBefore = s0.sessions().size();
        Intent intent = new Intent().putExtra(ExampleGameActivity.EXTRA_OPEN_ID, openId)
            .putExtra(ExampleGameActivity.EXTRA_CP_ACCESS_TOKEN, cpAccessToken);
        ActivityController<ExampleGameActivity> game =
            Robolectric.buildActivity(ExampleGameActivity.class, intent).setup();
        Thread.sleep(1500);
        game.get().say("hello from " + openId);
        Thread.sleep(2000);
        game.pause().stop().destroy();
        Thread.sleep(500);
        for (Map<String, String> form : server.received.subList(before, server.received.size())) {
            System.out.println("[example] the server received " + (form.containsKey("grant_type")
                ? "an AGC token request (grant_type " + form.get("grant_type") + ")" : form.get("method")));
        }
        for (s0.Session session : s0.sessions().subList(sessionsBefore, s0.sessions().size())) {
            System.out.println("[example] play-time session " + session.transactionId + ": " + session.beats
                + " heartbeat(s), " + (session.ended ? "ended" : "open"));
        }
        File logDir = new File(game.get().getFilesDir(), "gmme-log");
        System.out.println("[example] log files: " + Arrays.toString(logDir.list()));
    }
}
