/*
 * Drives voice-to-text through GameMediaEngine with a Robolectric microphone source that writes a
 * square-wave tone and paces itself to real time. Each test first edits the voiceToTextParams that
 * the shared server hands out at login, then creates the engine through AudioTestSupport, starts
 * recording and waits on the recorder for onVoiceToText, whose second argument is the result code.
 * tearDown removes the microphone source, then lets the support object destroy the engine and put
 * back the saved login params, so one test's edits don't reach the next.
 */
package com.huawei.game.gmme.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.model.VoiceParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Voice to text as a game uses it: the microphone streams to the ASR stand-in, whose text comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceToTextTest {
    private AudioTestSupport support;

    /** Counted down by the second read, when the first buffer has gone to the ASR server. */
    private final CountDownLatch micRead = new CountDownLatch(2);

    private GameMediaEngine engine;

    @Before
    public void setUp() throws Exception {
        // A microphone that gives a loud tone in real time: 16 kHz mono PCM16.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes little-endian 16-bit samples, low byte first, that switch between 12000
                // and -12000 every 32 bytes (16 samples). One period is 64 bytes, or 32 samples,
                // which is a 500 Hz tone at 16 kHz. Its peak of 12000 is the level the first test
                // expects in the reply text.
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = (short) (i % 64 < 32 ? 12000 : -12000);
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                // Counts down on every read, including the first, so the latch reaches zero on the
                // second read.
                micRead.countDown();
                try {
                    // At 16 kHz mono PCM16 one second is 32,000 bytes, so sleeping size/32 ms
                    // matches the buffer's playing time; for example, 3200 bytes sleep 100 ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // An interrupt reports zero bytes read instead of throwing out of the read.
                    return 0;
                }
                return size;
            }
        });
        support = new AudioTestSupport();
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        support.destroy();
    }

    private VoiceParam chinese() {
        VoiceParam param = new VoiceParam();
        param.setLanguageCode("zh-CN");
        return param;
    }

    @Test
    public void recognizesTheMicrophoneUntilTheSliceEnds() throws Exception {
        // A slice length of 1 lets recognition end without a stop call, so the reply arrives on
        // its own.
        support.asrParams().addProperty("voiceSliceDuration", 1);
        engine = support.create();
        engine.startRecordAudioToText(chinese());
        Object[] result = support.recorder.await("onVoiceToText");
        // The reply text gives the heard duration in ms and the tone's peak of 12000, and the code
        // in result[1] must be 0.
        assertTrue(String.valueOf(result[0]), ((String) result[0]).matches("heard \\d+ ms of audio, peak level 12000"));
        assertEquals(0, result[1]);
    }

    @Test
    public void stopEndsRecognition() throws Exception {
        // A slice length of 60 keeps recognition running, so only the stop call can end it within
        // the 5-second bound checked below.
        support.asrParams().addProperty("voiceSliceDuration", 60);
        engine = support.create();
        engine.startRecordAudioToText(chinese());
        // Waits for the second microphone read, so at least one buffer has been sent before
        // stopping.
        assertTrue(micRead.await(10, TimeUnit.SECONDS));
        long start = System.currentTimeMillis();
        engine.stopRecordAudioToText();
        Object[] result = support.recorder.await("onVoiceToText");
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertTrue(((String) result[0]).startsWith("heard "));
        assertEquals(0, result[1]);
    }

    @Test
    public void refusesWithoutAUsableService() throws Exception {
        // With enable set to 0 in the login params, the start is answered with code 3011.
        support.asrParams().addProperty("enable", 0);
        engine = support.create();
        engine.startRecordAudioToText(chinese());
        assertEquals(3011, support.recorder.await("onVoiceToText")[1]);

        support.asrParams().addProperty("enable", 1);
        // Nothing is expected to listen on loopback port 1, so the connection fails. Replies with
        // 3015 are skipped until the final 3013 arrives.
        support.asrParams().addProperty("mlAsrHost", "ws://127.0.0.1:1/asr/short-speech");
        engine = support.create();
        engine.startRecordAudioToText(chinese());
        int code;
        do {
            code = (int) support.recorder.await("onVoiceToText")[1];
        } while (code == 3015);
        assertEquals(3013, code);

        // With no voiceToTextParams at all in the login answer, the start is refused with 3004.
        support.server.loginParams.remove("voiceToTextParams");
        engine = support.create();
        engine.startRecordAudioToText(chinese());
        assertEquals(3004, support.recorder.await("onVoiceToText")[1]);
    }
}
