/*
 * Drives the engine's audio message API the way a game would: record, read file info, upload,
 * download and play. Each result comes back through the RecordingHandler that AudioTestSupport
 * supplies. setUp creates an engine for each test and tearDown destroys it. assertCall takes the
 * next not yet awaited callback of a name and compares its arguments in order. Recording and
 * playing run on Robolectric's MediaRecorder and MediaPlayer shadows, with one test swapping in
 * ShadowSilentRecorder to make the recorder fail. Transfers go to the stub server held by support.
 */
package com.huawei.game.gmme.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.audio.domain.model.msg.FileUploadInfo;
import com.huawei.game.gmme.audio.domain.model.msg.ResourceInfo;
import com.huawei.game.gmme.audio.domain.model.msg.UploadHeader;
import com.huawei.game.gmme.audio.service.remote.file.FileTransferHelper;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.stub.server.GameServer;
import com.huawei.hmf.tasks.Task;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Audio messages as a game uses them: record, file info, upload, download, play.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMessageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AudioTestSupport support;

    private GameMediaEngine engine;

    @Before
    public void setUp() throws Exception {
        support = new AudioTestSupport();
        engine = support.create();
    }

    @After
    public void tearDown() {
        support.destroy();
    }

    /**
     * Fills the file with i*31 cut to a byte, so the bytes vary and a round trip that reorders or
     * drops them shows up; the canonical path is returned because the callbacks are compared
     * against this exact string.
     */
    private String audioFile(String name, int size) throws Exception {
        File file = new File(folder.getRoot(), name);
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31);
        }
        Files.write(file.toPath(), data);
        return file.getCanonicalPath();
    }

    private void assertCall(String callback, Object... expected) throws InterruptedException {
        assertArrayEquals(expected, support.recorder.await(callback));
    }

    @Test
    public void recordsToThePathAndRefusesItWhileRecording() throws Exception {
        String path = audioFile("msg1.m4a", 100);
        engine.startRecordAudioMsg(path);
        engine.startRecordAudioMsg(path);
        // A successful start sends no onRecordAudioMsg, since the first one awaited is the refusal
        // of the second start.
        assertCall("onRecordAudioMsg", path, 3026, "AUDIO_MSG_RECORDING_LAST_UNFINISHED");
        engine.playAudioMsg(path);
        assertCall("onPlayAudioMsg", path, 3033, "AUDIO_MSG_CURRENT_PLAY_RECORD_UNFINISHED");
        engine.uploadAudioMsgFile(path, 5000);
        // Upload callbacks carry path, file id, code and message, and the id is null when the
        // upload is refused.
        assertCall("onUploadAudioMsgFile", path, null, 3034, "AUDIO_MSG_CURRENT_UPLOAD_FILE_RECORD_UNFINISHED");
        // The test expects 0 bytes while recording, even though 100 bytes were written beforehand.
        assertEquals(0, engine.getAudioMsgFileInfo(path).getBytes());

        engine.stopRecordAudioMsg();
        assertCall("onRecordAudioMsg", path, 0, "success");
        // Stopping twice: the second stop finds nothing running.
        engine.stopRecordAudioMsg();
        assertCall("onRecordAudioMsg", path, 3025, "AUDIO_MSG_RECORDING_IS_NOT_START");
    }

    /** A recorder that gets no audio, as when the player stops at once: stop() fails as on a device. */
    @Implements(MediaRecorder.class)
    public static class ShadowSilentRecorder extends ShadowMediaRecorder {
        /**
         * Static so the test can set it before the engine creates its recorder, and volatile so
         * the value is seen from whichever thread uses the recorder.
         */
        static volatile boolean failPrepare;

        /**
         * Counts release calls across all recorders; the test zeroes it first.
         */
        static volatile int released;

        @Implementation
        @Override
        protected void prepare() {
            if (failPrepare) {
                throw new RuntimeException("prepare failed");
            }
            super.prepare();
        }

        @Implementation
        @Override
        protected void stop() {
            // Every stop fails, as on a device when no valid audio was captured.
            throw new RuntimeException("stop failed: no valid audio data");
        }

        @Implementation
        @Override
        protected void release() {
            released++;
            super.release();
        }
    }

    @Test
    @Config(shadows = ShadowSilentRecorder.class)
    public void aRecorderThatFailsIsReleasedAndReported() throws Exception {
        String path = folder.getRoot().getCanonicalPath() + "/short.m4a";
        ShadowSilentRecorder.released = 0;
        ShadowSilentRecorder.failPrepare = true;
        engine.startRecordAudioMsg(path);
        assertCall("onRecordAudioMsg", path, 3027, "AUDIO_MSG_RECORD_INNER_ERROR");
        // A failed prepare still releases the recorder, once.
        assertEquals(1, ShadowSilentRecorder.released);

        ShadowSilentRecorder.failPrepare = false;
        engine.startRecordAudioMsg(path);
        engine.stopRecordAudioMsg();
        // A failing stop is reported with the same code and also releases the recorder, bringing
        // the count to 2.
        assertCall("onRecordAudioMsg", path, 3027, "AUDIO_MSG_RECORD_INNER_ERROR");
        assertEquals(2, ShadowSilentRecorder.released);
    }

    @Test
    public void fileInfoGivesSizeAndDuration() throws Exception {
        String path = audioFile("info.m4a", 2048);
        // The metadata shadow reports 3500 ms for this path, and the file info returns that as its
        // duration.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3500");
        AudioMsgFileInfo info = engine.getAudioMsgFileInfo(path);
        assertEquals(2048, info.getBytes());
        assertEquals(3500, info.getMilliSeconds());
        // A missing file gives 0 bytes instead of an error.
        assertEquals(0, engine.getAudioMsgFileInfo(folder.getRoot() + "/missing.m4a").getBytes());
    }

    @Test
    public void uploadsAndDownloadsTheSameBytes() throws Exception {
        String path = audioFile("up.m4a", 3000);
        engine.uploadAudioMsgFile(path, 5000);
        Object[] upload = support.recorder.await("onUploadAudioMsgFile");
        String fileId = (String) upload[1];
        // Argument 0 is the path and argument 2 the code; argument 1 is the file id used below.
        assertEquals(path + " 0", upload[0] + " " + upload[2]);
        byte[] sent = Files.readAllBytes(new File(path).toPath());
        // Reads the uploaded bytes straight from the stub server to compare them with the local
        // file.
        try (InputStream in = new URL(support.server.baseUrl() + "/files/" + fileId).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }

        String downloaded = new File(folder.getRoot(), "down.m4a").getPath();
        engine.downloadAudioMsgFile(fileId, downloaded, 5000);
        // Download callbacks carry the path first, then file id, code and message.
        assertCall("onDownloadAudioMsgFile", downloaded, fileId, 0, "success");
        assertArrayEquals(sent, Files.readAllBytes(new File(downloaded).toPath()));
    }

    @Test
    public void refusesBadTransfers() throws Exception {
        String dir = folder.getRoot().getPath();
        engine.uploadAudioMsgFile("", 5000);
        assertCall("onUploadAudioMsgFile", "", null, 3020, "AUDIO_MSG_FILE_PATH_INVALID");
        // A path that does not end in .m4a is refused as invalid, like an empty one.
        engine.uploadAudioMsgFile(dir + "/a.mp3", 5000);
        assertCall("onUploadAudioMsgFile", dir + "/a.mp3", null, 3020, "AUDIO_MSG_FILE_PATH_INVALID");
        engine.uploadAudioMsgFile(dir + "/none.m4a", 5000);
        assertCall("onUploadAudioMsgFile", dir + "/none.m4a", null, 3021, "AUDIO_MSG_FILE_NOT_EXISTS");
        String empty = audioFile("empty.m4a", 0);
        engine.uploadAudioMsgFile(empty, 5000);
        // A zero-byte file counts as a size failure.
        assertCall("onUploadAudioMsgFile", empty, null, 3022, "AUDIO_MSG_FILE_SIZE_EXCEED");
        engine.uploadAudioMsgFile(empty, 2999);
        // With the same empty file, a 2999 ms timeout gives 3023 rather than 3022, so the timeout
        // is checked before the size; 3000, used later, passes this check.
        assertCall("onUploadAudioMsgFile", empty, null, 3023, "AUDIO_MSG_MS_TIMEOUT_INVALID");

        String out = dir + "/out.m4a";
        engine.downloadAudioMsgFile("", out, 5000);
        assertCall("onDownloadAudioMsgFile", out, "", 3024, "AUDIO_MSG_FIELD_INVALID");
        // A space in the target name makes the path invalid.
        engine.downloadAudioMsgFile("F1", dir + "/bad name.m4a", 5000);
        assertCall("onDownloadAudioMsgFile", dir + "/bad name.m4a", "F1", 3020, "AUDIO_MSG_FILE_PATH_INVALID");
        engine.downloadAudioMsgFile("no-such-file", out, 5000);
        Object[] unknown = support.recorder.await("onDownloadAudioMsgFile");
        // The server returns 6016 for an unknown id, and no file is left at the target.
        assertEquals(6016, unknown[2]);
        assertEquals("no-such-file", unknown[1]);
        assertEquals(false, new File(out).exists());
    }

    @Test
    public void anUploadWithoutContentTypeFailsAtOnce() throws Exception {
        String method = "client.gmme.audio.file.upload.apply";
        GameServer.MethodHandler apply = support.server.handler(method);
        // Wraps the stub's own handler and strips the upload headers from its answer, so the
        // client has no Content-Type to send.
        support.server.register(method, form -> {
            JsonObject rsp = apply.handle(form);
            rsp.getAsJsonObject("data").getAsJsonObject("fileUploadInfo").add("uploadHeaders", new JsonArray());
            return rsp;
        });
        try {
            String path = audioFile("plain.m4a", 100);
            long start = System.currentTimeMillis();
            engine.uploadAudioMsgFile(path, 3000);
            assertCall("onUploadAudioMsgFile", path, null, 3031, "AUDIO_MSG_UPLOAD_FILE_INNER_ERROR");
            assertTrue(System.currentTimeMillis() - start < 5000);
        } finally {
            // Restores the original handler even if an assertion fails, so later tests get the
            // normal answer.
            support.server.register(method, apply);
        }
    }

    @Test
    public void aFailedTransferEndsItsTask() throws Exception {
        FileTransferHelper helper = new FileTransferHelper();
        ResourceInfo missing = new ResourceInfo();
        missing.setUrl(support.server.baseUrl() + "/files/none");
        missing.setMethod("GET");
        missing.setHeaders(new HashMap<>());
        // The transfer helper is used directly, and each task is checked at once with no waiting,
        // so both tasks must already be complete when returned.
        Task<BaseResponse> download = helper.downloadFile(missing, folder.getRoot() + "/none.m4a", 5000);
        assertTrue(download.isComplete() && !download.isSuccessful());

        UploadHeader type = new UploadHeader();
        type.setKey("Content-Type");
        type.setValue("audio/mp4");
        // Upload info for an address that no apply call produced, sent with PUT and an audio/mp4
        // Content-Type.
        FileUploadInfo unapplied = new FileUploadInfo();
        unapplied.setUploadUrl(support.server.baseUrl() + "/files/none");
        unapplied.setUploadMethod("PUT");
        unapplied.setUploadHeaders(List.of(type));
        Task<BaseResponse> upload = helper.uploadFile(new File(audioFile("unapplied.m4a", 100)), unapplied, 5000);
        assertTrue(upload.isComplete() && !upload.isSuccessful());
    }

    /** Runs the main looper, where the player's events arrive, until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // Steps the looper 50 ms at a time for up to 10 s.
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void playsToTheEndAndStops() throws Exception {
        String path = audioFile("play.m4a", 500);
        // The shadow player treats this path as 1000 ms of media that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AtomicReference<MediaPlayer> created = new AtomicReference<>();
        // Keeps the player the engine creates, so its shadow state can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.set(player));

        engine.playAudioMsg(path);
        idleUntil(() -> created.get() != null && shadowOf(created.get()).isReallyPlaying());
        engine.playAudioMsg(path);
        // A second play while the first still runs is refused.
        assertCall("onPlayAudioMsg", path, 3029, "AUDIO_MSG_PLAY_LAST_UNFINISHED");
        // Stopping reports success on the same callback name, and a second stop finds nothing
        // playing.
        engine.stopPlayAudioMsg();
        assertCall("onPlayAudioMsg", path, 0, "success");
        engine.stopPlayAudioMsg();
        assertCall("onPlayAudioMsg", path, 3028, "AUDIO_MSG_PLAY_IS_NOT_START");

        // Cleared so the wait below sees the new player, not the one already stopped.
        created.set(null);
        engine.playAudioMsg(path);
        // Left to play through its 1000 ms: the looper runs until the player reaches END, and
        // success is reported on completion.
        idleUntil(() -> created.get() != null && shadowOf(created.get()).getState() == ShadowMediaPlayer.State.END);
        assertCall("onPlayAudioMsg", path, 0, "success");
    }

    @Test
    public void playRefusesBadPaths() throws Exception {
        engine.playAudioMsg(null);
        assertCall("onPlayAudioMsg", null, 3020, "AUDIO_MSG_FILE_PATH_INVALID");
        String missing = folder.getRoot() + "/gone.m4a";
        engine.playAudioMsg(missing);
        assertCall("onPlayAudioMsg", missing, 3021, "AUDIO_MSG_FILE_NOT_EXISTS");
        String unplayable = audioFile("noise.m4a", 10);
        engine.playAudioMsg(unplayable);
        // A 10-byte file with no media info registered cannot be played and gives 3030.
        assertCall("onPlayAudioMsg", unplayable, 3030, "AUDIO_MSG_PLAT_INNER_ERROR");
    }
}
