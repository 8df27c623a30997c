package com.huawei.game.example;

import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.VoiceParam;

import java.io.File;
import java.io.IOException;

/**
 * The game's audio messages: it records one, uploads it, downloads it again and plays the copy, each step on
 * the callback of the step before, and then turns what the microphone hears into text.
 */
final class AudioMessages {
    private static GameMediaEngine engine;

    private static String copy;

    private AudioMessages() {
    }

    /** Starts recording a message into the game's files. */
    static void record(GameMediaEngine gameEngine, File dir) {
        engine = gameEngine;
        copy = new File(dir, "voice-msg-copy.m4a").getPath();
        engine.startRecordAudioMsg(new File(dir, "voice-msg.m4a").getPath());
    }

    /** Ends the recording; the callbacks then upload, download and play it. */
    static void send() {
        engine.stopRecordAudioMsg();
    }

    /** Whether the round has ended, with the text of the speech or on a failed step. */
    static boolean done() {
        return engine == null;
    }

    /** Takes the next step on each callback the game receives; a failed step ends the round. */
    static void next(String callback, Object[] args) throws IOException {
        GameMediaEngine game = engine;
        if (game == null) {
            return;
        }
        switch (callback) {
            case "onRecordAudioMsg":
                if (ok(args[1])) {
                    game.uploadAudioMsgFile((String) args[0], 5000);
                }
                break;
            case "onUploadAudioMsgFile":
                if (ok(args[2])) {
                    game.downloadAudioMsgFile((String) args[1], copy, 5000);
                }
                break;
            case "onDownloadAudioMsgFile":
                if (ok(args[2])) {
                    AudioMsgFileInfo info = game.getAudioMsgFileInfo(copy);
                    System.out.println("[game] downloaded message: " + info.getBytes() + " bytes, "
                        + info.getMilliSeconds() + " ms");
                    game.playAudioMsg(copy);
                }
                break;
            case "onPlayAudioMsg":
                if (ok(args[1])) {
                    VoiceParam param = new VoiceParam();
                    param.setLanguageCode("en-US");
                    game.startRecordAudioToText(param);
                }
                break;
            case "onVoiceToText":
                engine = null;
                break;
            default:
                break;
        }
    }

    private static boolean ok(Object code) {
        if ((int) code != 0) {
            engine = null;
        }
        return engine != null;
    }
}
