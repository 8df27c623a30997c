/*
 * Runs one speech-recognition session over a WebSocket. The constructor builds the client with
 * auth headers and a recorder whose captured audio is sent on as binary DATA frames. Callers
 * connect() and wait for the open latch, then sendStart() sends the JSON START command and waits
 * for the start latch. start() then resets the frame counter and begins recording, and stop() plus
 * sendFinish() end the session. The open and start latches are passed to the client; each wait
 * gives up after three seconds and returns false.
 */
package com.huawei.game.gmme.audio.service.remote.voicetext;

import com.huawei.game.common.utils.JsonUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.audio.common.AudioConstants;
import com.huawei.game.gmme.audio.domain.model.text.AsrDataRequest;
import com.huawei.game.gmme.audio.domain.model.text.AsrFinishRequest;
import com.huawei.game.gmme.audio.domain.model.text.AsrStartRequest;
import com.huawei.game.gmme.audio.domain.model.text.AudioConfig;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.VoiceParam;
import com.huawei.game.gmme.model.VoiceToTextParams;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

public class AsrWebSocketSession {
    private static final String TAG = AsrWebSocketSession.class.getSimpleName();

    private CountDownLatch startLatch;

    private AsrWebSocketClient client;

    private AudioRecorder recorder;

    /**
     * Number for the next audio frame. start() resets it to 1 and sendAudio adds one per frame, so
     * numbering carries on across recorder callbacks.
     */
    private int seqNo;

    private CountDownLatch openLatch;

    public AsrWebSocketSession(VoiceToTextParams textParams, CountDownLatch closeLatch, AsrWebSocketClient.CloseListener listener)
            throws URISyntaxException {
        openLatch = new CountDownLatch(1);
        startLatch = new CountDownLatch(1);
        client = new AsrWebSocketClient(new URI(textParams.getMlAsrHost()), buildHeaders(textParams),
            openLatch, startLatch, closeLatch, listener);
        // Each buffer captured by the recorder goes through sendAudio to be split into frames.
        recorder = new AudioRecorder((buffer) -> sendAudio(buffer));
    }

    private Map<String, String> buildHeaders(VoiceToTextParams textParams) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Country-Code", textParams.getCountryCode());
        // The API key and app id are read once, at construction, from the EngineSession singleton.
        header.put("Authorization", "Bearer " + EngineSession.getInstance().getEngineCreateParams().getApiKey());
        // A new random id for each session, since the headers are built only in the constructor.
        header.put("X-Request-ID", UUID.randomUUID().toString());
        header.put("X-Package-Name", AsrWebSocketSession.class.getName());
        header.put("isHmsCore", "0");
        header.put("HMS-APPLICATION-ID", EngineSession.getInstance().getEngineCreateParams().getAgcAppId());
        header.put("Content-Type", "application/json");
        return header;
    }

    private void sendData(int seqNo, byte[] data) {
        AsrDataRequest request = new AsrDataRequest();
        request.setSeqNo(seqNo);
        request.setCommand("DATA");
        request.setData(data);
        try {
            // Both command and data are set, so serialize yields a byte frame. If the socket is
            // closed the frame is dropped with a log, and sendAudio still advances the sequence
            // number.
            client.send(request.serialize());
        } catch (WebsocketNotConnectedException ex) {
            LogUtil.e(TAG, "web socket is not open, no need to send data");
        }
    }

    private void sendAudio(byte[] audioSrc) {
        byte[] audioFrame;
        // split the audio into 1280-byte frames, each sent with its own sequence number
        for (int position = 0; position < audioSrc.length; position += 1280) {
            // A 3000-byte buffer gives frames of 1280, 1280 and 440 bytes, numbered n, n+1 and
            // n+2.
            audioFrame = new byte[Math.min(1280, audioSrc.length - position)];
            System.arraycopy(audioSrc, position, audioFrame, 0, audioFrame.length);
            sendData(seqNo, audioFrame);
            seqNo++;
        }
    }

    private AsrStartRequest buildStartRequest(VoiceParam voiceParam) {
        AsrStartRequest request = new AsrStartRequest();
        AudioConfig audioConfig = new AudioConfig();
        // Only the audio settings are filled; the real-time config stays null, and sendStart sets
        // the command.
        audioConfig.setChannelCount(AudioConstants.AudioConfig.CHANNEL_COUNT);
        audioConfig.setEncoding(AudioConstants.AudioConfig.ENCODING);
        audioConfig.setLanguageCode(voiceParam.getLanguageCode());
        audioConfig.setSampleRate(AudioConstants.AudioConfig.SAMPLERATE);
        audioConfig.setScene(AudioConstants.AudioConfig.SCENE);
        request.setAudioConfig(audioConfig);
        return request;
    }

    public boolean connect() {
        client.connect();
        try {
            // The connect call does not block here; returns false if the open latch is not
            // released within three seconds or the wait is interrupted.
            if (!openLatch.await(3, TimeUnit.SECONDS)) {
                LogUtil.e(TAG, "hand shake timeout");
                return false;
            }
        } catch (InterruptedException ex) {
            LogUtil.e(TAG, "hand shake InterruptedException " + ex);
            return false;
        }
        return true;
    }

    public boolean sendStart(VoiceParam voiceParam) {
        AsrStartRequest startRequest = buildStartRequest(voiceParam);
        startRequest.setCommand("START");
        try {
            // START goes as JSON text, whereas audio goes as binary DATA frames.
            client.send(JsonUtil.GSON.toJson(startRequest));
        } catch (WebsocketNotConnectedException ex) {
            LogUtil.e(TAG, "web socket is not open, no need to send start command");
            return false;
        }
        try {
            // A timeout or interrupt returns false but leaves the socket open.
            if (!startLatch.await(3, TimeUnit.SECONDS)) {
                LogUtil.e(TAG, "start trans session timeout");
                return false;
            }
        } catch (InterruptedException ex) {
            LogUtil.e(TAG, "start trans session InterruptedException " + ex);
            return false;
        }
        return true;
    }

    /**
     * synchronized makes concurrent FINISH sends on one session run one at a time. A failed send
     * is only logged, so the caller gets no signal.
     */
    public synchronized void sendFinish() {
        AsrFinishRequest request = new AsrFinishRequest();
        request.setCommand("FINISH");
        try {
            client.send(JsonUtil.GSON.toJson(request));
        } catch (WebsocketNotConnectedException ex) {
            LogUtil.e(TAG, "web socket is not open, no need to send stop command");
        }
    }

    public void start() {
        // Reset before recording so that each recording's first frame is numbered 1.
        seqNo = 1;
        recorder.startRecording();
    }

    public void stop() {
        // Only stops capture; the FINISH command has to be sent separately through sendFinish.
        recorder.stopRecording();
    }
}
