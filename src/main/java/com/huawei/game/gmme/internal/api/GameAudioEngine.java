/*
 * Declares the audio-message contract that a concrete engine subclass fills in: setup with
 * creation parameters and an event handler, recording to a file or to text, playback, upload and
 * download with a timeout, reading a file's size and duration, and teardown. Only the static
 * version lookup has a body here.
 */
package com.huawei.game.gmme.internal.api;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.VoiceParam;

import java.io.IOException;

public abstract class GameAudioEngine {
    /**
     * This is a compile-time constant, so code compiled against it may hold a copy of the literal
     * instead of reading this field at run time.
     */
    public static final String VERSION = "1.8.1.307";

    public static String getVersion() {
        return VERSION;
    }

    public abstract void destroy();

    public abstract void downloadAudioMsgFile(String fileId, String filePath, int timeout);

    /**
     * Callers must catch or pass on the declared IOException.
     */
    public abstract AudioMsgFileInfo getAudioMsgFileInfo(String filePath) throws IOException;

    public abstract boolean init(EngineCreateParams engineCreateParams, IGameMMEEventHandler iGameMMEEventHandler);

    public abstract void playAudioMsg(String filePath);

    public abstract void startRecordAudioMsg(String filePath);

    public abstract void startRecordAudioToText(VoiceParam voiceParam);

    public abstract void stopPlayAudioMsg();

    public abstract void stopRecordAudioMsg();

    public abstract void stopRecordAudioToText();

    public abstract void uploadAudioMsgFile(String filePath, int timeout);
}
