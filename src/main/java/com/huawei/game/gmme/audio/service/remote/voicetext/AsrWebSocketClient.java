/*
 * A speech-recognition WebSocket client that reports its lifecycle to the caller through three
 * latches: open on connect, start when the server sends a START command, and close on close. A
 * DATA message holding a final result becomes an onVoiceToText callback plus an event-notify
 * report. The finalReceived flag links that step to onClose, so a close that follows a final
 * result raises no error. Otherwise an unexpected close code is reported as a third-party failure.
 * An optional close listener runs on every close.
 */
package com.huawei.game.gmme.audio.service.remote.voicetext;

import android.text.TextUtils;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.https.EventNotifyRequest;
import com.huawei.game.common.listener.EventNotifyHelper;
import com.huawei.game.common.utils.JsonUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.audio.GameAudioEngineImpl;
import com.huawei.game.gmme.audio.service.remote.notify.EventNotifyListener;
import com.huawei.game.gmme.audio.domain.model.text.AsrDataResponse;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.model.EngineSession;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;

/**
 * asr web socket client
 *
 */
public class AsrWebSocketClient extends WebSocketClient {
    private static final String TAG = AsrWebSocketClient.class.getSimpleName();

    /**
     * Set by a final DATA result and cleared in onClose, so it only affects the close that follows
     * it.
     */
    private boolean finalReceived = false;

    private CountDownLatch openLatch;

    private CountDownLatch startLatch;

    private CountDownLatch closeLatch;

    private CloseListener closeListener;

    /**
     * Set in onOpen and used only to log the milliseconds since open for each text message. It is
     * 0 before the connection opens.
     */
    private long openTimeMillis;

    /**
     * The caller owns and waits on the three latches. closeListener may be null, which onClose
     * checks for.
     */
    public AsrWebSocketClient(URI serverUri, Map<String, String> httpHeaders, CountDownLatch openLatch,
        CountDownLatch startLatch, CountDownLatch closeLatch, CloseListener closeListener) {
        super(serverUri, httpHeaders);
        this.startLatch = startLatch;
        this.openLatch = openLatch;
        this.closeLatch = closeLatch;
        this.closeListener = closeListener;
    }

    /**
     * Reports a VOICE_TO_TEXT event with the given status and the current time in milliseconds.
     * EventNotifyListener handles the server's reply.
     */
    private void sendEventStatus(int status) {
        EventNotifyRequest eventNotifyRequest =
            EventNotifyRequest.setBaseInfo(GmmeConstants.Method.METHOD_EVENT_NOTIFY,
                EngineSession.getInstance().getServiceToken(), ""
            );
        eventNotifyRequest.setEventType(GmmeConstants.EventType.VOICE_TO_TEXT);
        eventNotifyRequest.setEventStatus(status);
        eventNotifyRequest.setEventTime(new Date().getTime());

        EventNotifyHelper.sendEventNotify(eventNotifyRequest, new EventNotifyListener());
    }

    private void handleDataMessage(final String message) {
        AsrDataResponse responseData = JsonUtil.GSON.fromJson(message, AsrDataResponse.class);
        // The JSON is parsed first, but results are used only when the URI path contains "short".
        // Other paths are dropped.
        if (!this.uri.getPath().contains("short")) {
            LogUtil.w(TAG, "web socket is not short uri");
            return;
        }
        if (null == responseData) {
            LogUtil.w(TAG, "web socket response is null");
            return;
        }

        // Non-final (partial) results are ignored, and only a final one produces a callback.
        if (responseData.getResult().isFinal()) {
            LogUtil.i(TAG, "web socket response is final");
            finalReceived = true;
            String text = responseData.getResult().getText();
            if (!TextUtils.isEmpty(text)) {
                GameAudioEngineImpl.getInstance().getGmmeEventHandler().onVoiceToText(text,
                        CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());
                // Status 0 reports recognised text. Status 1 below reports an empty final result.
                sendEventStatus(0);
            } else {
                GameAudioEngineImpl.getInstance().getGmmeEventHandler().onVoiceToText("",
                    GmmeErrCode.VOICE_TO_TEXT_FAILED.getCode(), GmmeErrCode.VOICE_TO_TEXT_FAILED.toString());
                sendEventStatus(1);
            }
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtil.e(TAG, "closed with exit code " + code + " additional info: " + reason + " " + "remote:" + remote);
        if (null != closeListener) {
            LogUtil.i(TAG, "call socket close listener");
            closeListener.onClosed();
        }
        // The close latch is released before the result checks, so a waiting caller resumes on
        // every close.
        closeLatch.countDown();

        if (finalReceived) {
            LogUtil.i(TAG, "voice to text success");
            finalReceived = false;
            return;
        }

        // Codes 1000 (normal) and 1006 (abnormal close) raise no error. For example, a close with
        // 1011 before any final result reports VOICE_TO_TEXT_THIRD_INVOKE_ERROR, while a close
        // with 1006 reports nothing.
        if (code != CloseFrame.NORMAL && code != CloseFrame.ABNORMAL_CLOSE) {
            GameAudioEngineImpl.getInstance().getGmmeEventHandler().onVoiceToText("",
                GmmeErrCode.VOICE_TO_TEXT_THIRD_INVOKE_ERROR.getCode(),
                GmmeErrCode.VOICE_TO_TEXT_THIRD_INVOKE_ERROR.toString());
        }
    }

    @Override
    public void onError(Exception ex) {
        LogUtil.e(TAG, "an error occurred:" + ex);
    }

    @Override
    public void onMessage(String message) {
        LogUtil.i(TAG, "time：" + new Date() + "，received message: " + message +
            " Time is: " + (System.currentTimeMillis() - openTimeMillis));
        // Each text frame is parsed as a generic map only to read its "command" string. DATA
        // frames are parsed again into AsrDataResponse.
        Map<String, Object> responseData = JsonUtil.GSON.fromJson(message, Map.class);
        String command = (String) responseData.get("command");
        switch (command) {
            case "START":
                // START releases whoever is waiting for the server to accept the recognition
                // start. STATUS frames are ignored.
                startLatch.countDown();
                break;
            case "DATA":
                handleDataMessage(message);
                break;
            case "STATUS":
                break;
            default:
                LogUtil.i(TAG, "invalid command from server");
        }
    }

    @Override
    public void onMessage(ByteBuffer message) {
        LogUtil.i(TAG, "received ByteBuffer");
    }

    @Override
    public void onOpen(ServerHandshake handshakeData) {
        openTimeMillis = System.currentTimeMillis();
        LogUtil.i(TAG, "new connection opened, time is " + openTimeMillis);
        // The open time is recorded before the latch is released, so later logs measure from the
        // open.
        openLatch.countDown();
    }

    /**
     * When socket close listener
     *
     */
    public interface CloseListener {
        /**
         * when the socket closed
         */
        void onClosed();
    }
}
