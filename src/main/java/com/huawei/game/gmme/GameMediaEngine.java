package com.huawei.game.gmme;

import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.impl.GameMediaEngineImpl;
import com.huawei.game.gmme.internal.api.GameAudioEngine;
import com.huawei.game.gmme.internal.api.GameIMEngine;
import com.huawei.game.gmme.internal.api.GameVoiceEngine;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.ChannelInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.VoiceParam;

import java.io.IOException;

/**
 * GameMediaEngine class
 */
public abstract class GameMediaEngine {
    /**
     * media engine version
     */
    public static final String VERSION = "1.8.1.307";

    /**
     * audio engine
     */
    public static GameAudioEngine audioEngine;

    /**
     * im engine
     */
    public static GameIMEngine imEngine;

    /**
     * voice engine
     */
    public static GameVoiceEngine voiceEngine;

    /**
     * create engine
     *
     * @param createParams createParams
     * @param eventHandler eventHandler
     * @return GameMediaEngine
     */
    public static GameMediaEngine create(EngineCreateParams createParams,
                                         IGameMMEEventHandler eventHandler) {
        // Creation is delegated to the shared getInstance() object, so every call goes through the
        // same implementation. Whether a second call returns a new engine is decided there.
        return GameMediaEngineImpl.getInstance().createEngine(createParams, eventHandler);
    }

    /**
     * destroy engine
     */
    public static void destroy() {
        // Tear-down also goes through the shared instance. The static audioEngine, imEngine and
        // voiceEngine fields are not cleared here and keep whatever the init methods stored.
        GameMediaEngineImpl.getInstance().destroyEngine();
    }

    /**
     * init audio engine
     *
     * @param audioEngine audioEngine
     */
    public static void initAudioEngine(GameAudioEngine audioEngine) {
        // Overwrites the process-wide static field with no null check. A later call replaces the
        // earlier engine, and passing null clears it. Every reader of GameMediaEngine.audioEngine
        // sees the latest value.
        GameMediaEngine.audioEngine = audioEngine;
    }

    /**
     * init im engine
     *
     * @param imEngine imEngine
     */
    public static void initImEngine(GameIMEngine imEngine) {
        // Same rule as initAudioEngine: the last call wins for imEngine, null included.
        GameMediaEngine.imEngine = imEngine;
    }

    /**
     * init voice room
     *
     * @param voiceEngine voiceEngine
     */
    public static void initVoiceRoom(GameVoiceEngine voiceEngine) {
        // Stores into voiceEngine; the last call wins, null included.
        GameMediaEngine.voiceEngine = voiceEngine;
    }

    /**
     * get version
     *
     * @return version
     */
    public static String getVersion() {
        // Returns the compile-time constant, so it is available before create is called and needs
        // no engine instance.
        return VERSION;
    }

    /**
     * switch room
     *
     * @param roomId roomId
     */
    public abstract void switchRoom(String roomId);

    /**
     * mute player
     *
     * @param roomId roomId
     * @param uin uin
     * @param mute mute
     */
    public abstract void mutePlayer(String roomId, String uin, boolean mute);

    /**
     * forbid player
     *
     * @param roomId roomId
     * @param uin uin
     * @param forbid forbid
     */
    public abstract void forbidPlayer(String roomId, String uin, boolean forbid);

    /**
     * mute all players
     *
     * @param roomId roomId
     * @param mute mute
     */
    public abstract void muteAllPlayers(String roomId, boolean mute);

    /**
     * forbid all players
     *
     * @param roomId roomId
     * @param forbid forbid
     */
    public abstract void forbidAllPlayers(String roomId, boolean forbid);

    /**
     * get room
     *
     * @param roomId roomId
     * @return Room
     */
    public abstract Room getRoom(String roomId);

    /**
     * enable mic
     *
     * @param enable enable
     * @return result
     */
    public abstract int enableMic(boolean enable);

    /**
     * enable speakers detection
     *
     * @param groupId groupId
     * @param interval interval
     */
    public abstract void enableSpeakersDetection(String groupId, int interval);

    /**
     * send text msg
     *
     * @param roomId roomId
     * @param msgId msgId
     * @param text text
     */
    public abstract void sendTextMsg(String roomId, int msgId, String text);

    /**
     * download audio msg file
     *
     * @param remoteFileUri remoteFileUri
     * @param localFileUri localFileUri
     * @param timeoutSeconds timeoutSeconds
     */
    public abstract void downloadAudioMsgFile(String remoteFileUri, String localFileUri, int timeoutSeconds);

    /**
     * get audio msg file
     *
     * @param fileUri fileUri
     * @return AudioMsgFileInfo
     */
    public abstract AudioMsgFileInfo getAudioMsgFileInfo(String fileUri) throws IOException;

    /**
     * transfer room owner
     *
     * @param roomId roomId
     * @param uin uin
     */
    public abstract void transferOwner(String roomId, String uin);

    /**
     * leave room
     *
     * @param roomId roomId
     * @param uin uin
     */
    public abstract void leaveRoom(String roomId, String uin);

    /**
     * upload audio msg file
     *
     * @param localFileUri localFileUri
     * @param timeoutSeconds timeoutSeconds
     */
    public abstract void uploadAudioMsgFile(String localFileUri, int timeoutSeconds);

    /**
     * start record audio to text
     *
     * @param params params
     */
    public abstract void startRecordAudioToText(VoiceParam params);

    /**
     * stop record audio to text
     */
    public abstract void stopRecordAudioToText();

    /**
     * start record audio msg
     *
     * @param localFileUri localFileUri
     */
    public abstract void startRecordAudioMsg(String localFileUri);

    /**
     * stop record audio msg
     */
    public abstract void stopRecordAudioMsg();

    /**
     * play audio msg
     *
     * @param fileUri
     */
    public abstract void playAudioMsg(String fileUri);

    /**
     * stop play audio msg
     */
    public abstract void stopPlayAudioMsg();

    /**
     * join team room
     *
     * @param tid tid
     */
    public abstract void joinTeamRoom(String tid);

    /**
     * join national room
     *
     * @param roomId roomId
     * @param teamId teamId
     */
    public abstract void joinNationalRoom(String roomId, int teamId);

    /**
     * join group channel
     *
     * @param gameId
     */
    public abstract void joinGroupChannel(String gameId);

    /**
     * leave channel
     *
     * @param channelId
     */
    public abstract void leaveChannel(String channelId);

    /**
     * get channel info
     *
     * @param channelId
     */
    public abstract ChannelInfo getChannelInfo(String channelId);
}
