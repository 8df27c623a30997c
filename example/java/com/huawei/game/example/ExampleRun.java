package com.huawei.game.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.huawei.game.stub.server.GameServer;
import com.huawei.hms.game.s0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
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

    private static void play(GameServer server, String openId, String cpAccessToken) throws Exception {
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
        if (cpAccessToken != null) {
            audioMessage(game.get());
        }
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

    /**
     * The game records an audio message and sends it round. Robolectric's device records nothing into the
     * file and knows no media lengths, so the host puts the clip its microphone would have made in place,
     * tells the media shadows that it lasts 1.5 s, gives the microphone a tone in real time, and runs the
     * main looper, where the player's events arrive, until the round ends.
     */
    private static void audioMessage(ExampleGameActivity game) throws Exception {
        File clip = new File(game.getFilesDir(), "voice-msg.m4a");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 1, 2, 3});
        String copy = new File(game.getFilesDir(), "voice-msg-copy.m4a").getCanonicalPath();
        ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy), new ShadowMediaPlayer.MediaInfo(1500, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2) {
                    data[offset + i + 1] = (byte) (i % 64 < 32 ? 32 : -32);
                }
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        game.recordAudioMessage();
        Thread.sleep(500);
        AudioMessages.send();
        for (long end = System.currentTimeMillis() + 15_000; !AudioMessages.done() && System.currentTimeMillis() < end;) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        ShadowAudioRecord.clearSource();
    }
}
