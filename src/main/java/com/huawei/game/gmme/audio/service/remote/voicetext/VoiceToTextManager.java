/*
 * Runs one voice-to-text recognition. It checks the service params, the enable flag and the engine
 * create params, and reports each failure through onVoiceToText. It then creates an
 * AsrWebSocketSession, connects, sends start, starts the session, runs a per-second countdown of
 * the configured slice duration, and blocks the caller up to 10 seconds on a latch given to the
 * session. stopRecording, the countdown reaching zero, and the session's close callback all end in
 * releaseSession. finishRecognition and releaseSession are synchronized on the manager because the
 * Timer thread also calls them.
 */
package com.huawei.game.gmme.audio.service.remote.voicetext;

import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.audio.GameAudioEngineImpl;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.VoiceParam;
import com.huawei.game.gmme.model.VoiceToTextParams;

import java.net.URISyntaxException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 语音转文字识别
 *
 */
public class VoiceToTextManager {
    private static final String TAG = VoiceToTextManager.class.getSimpleName();
    /**
     * Compared with equals, so a null enable value counts as disabled.
     */
    private static final Integer ENABLED_FLAG = 1;

    private final GameAudioEngineImpl engine;

    private Timer countdownTimer;

    private int remainingSeconds;

    private CountDownLatch recognitionLatch;

    private AsrWebSocketSession asrSession;

    public VoiceToTextManager(GameAudioEngineImpl engine) {
        this.engine = engine;
    }

    /**
     * The task runs at once and then every 1000 ms, and it finishes only on the tick after
     * reaching zero. For a duration of 3: 3→2 at 0 s, 2→1 at 1 s, 1→0 at 2 s, and the finish at 3
     * s.
     */
    private void startCountdown(int duration) {
        remainingSeconds = duration;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (remainingSeconds == 0) {
                    LogUtil.i(TAG, "recording time is up.");
                    finishRecognition();
                } else {
                    remainingSeconds--;
                }
            }
        }, 0, 1000);
    }

    /**
     * The field is not cleared. Calling cancel again on a cancelled Timer has no effect.
     */
    private void cancelCountdown() {
        if (null != countdownTimer) {
            LogUtil.i(TAG, "stop recoding countdown");
            countdownTimer.cancel();
        }
    }

    public void stopRecording() {
        LogUtil.i(TAG, "stop recording");
        finishRecognition();
    }

    /**
     * releaseSession runs first, so the session is stopped and the countdown cancelled before
     * sendFinish is called.
     */
    private synchronized void finishRecognition() {
        releaseSession();
        if (null != asrSession) {
            asrSession.sendFinish();
        }
    }

    /**
     * Called from finishRecognition while its lock is held. Java monitors are reentrant, so this
     * does not block.
     */
    private synchronized void releaseSession() {
        if (null != asrSession) {
            asrSession.stop();
        }
        cancelCountdown();
    }

    /**
     * start voice to text: connect the websocket and stream the recording for recognition
     */
    public void startRecognition(VoiceParam voiceParam) {
        VoiceToTextParams voiceToTextParams = EngineSession.getInstance().getServiceParams().getVoiceToTextParams();
        if (null == voiceToTextParams) {
            LogUtil.e(TAG, "get the voice-to-text service params failed.");
            engine.getGmmeEventHandler().onVoiceToText("", GmmeErrCode.GET_SERVICE_PARAMS_FAILED.getCode(),
                    GmmeErrCode.GET_SERVICE_PARAMS_FAILED.toString());
            return;
        }
        if (!(ENABLED_FLAG.equals(voiceToTextParams.getEnable()))) {
            LogUtil.e(TAG, "the voice-to-text feature is disabled.");
            engine.getGmmeEventHandler().onVoiceToText("", GmmeErrCode.VOICE_TO_TEXT_FEATURE_DISABLE.getCode(),
                    GmmeErrCode.VOICE_TO_TEXT_FEATURE_DISABLE.toString());
            return;
        }

        if (null == EngineSession.getInstance().getEngineCreateParams()) {
            LogUtil.e(TAG, "EngineParams is null");
            engine.getGmmeEventHandler().onVoiceToText("", CommonErrorCode.AGC_AUTH_ERROR.getCode(),
                    CommonErrorCode.AGC_AUTH_ERROR.getMsg());
            return;
        }

        try {
            recognitionLatch = new CountDownLatch(1);
            // The session's callback releases the session and countdown when it fires.
            asrSession = new AsrWebSocketSession(voiceToTextParams, recognitionLatch, () -> releaseSession());
        } catch (URISyntaxException e) {
            // A malformed URI is reported with code 1 and the exception's message.
            engine.getGmmeEventHandler().onVoiceToText("", 1, e.getMessage());
            return;
        }

        // sendStart runs only if connect succeeded. Either failure releases the session and
        // reports WEBSOCKET_NOT_CONNECTED_ERROR.
        if (!asrSession.connect() || !asrSession.sendStart(voiceParam)) {
            releaseSession();
            engine.getGmmeEventHandler().onVoiceToText("", GmmeErrCode.WEBSOCKET_NOT_CONNECTED_ERROR.getCode(),
                    GmmeErrCode.WEBSOCKET_NOT_CONNECTED_ERROR.toString());
            return;
        }

        asrSession.start();

        startCountdown(voiceToTextParams.getVoiceSliceDuration());
        try {
            // The await result is ignored, so the caller returns after at most 10 seconds whether
            // or not the latch was released. An interrupt is only logged.
            recognitionLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "voice to text exception " + e);
        }
    }

    static String getTag() {
        return TAG;
    }
}
