/*
 * Stands in for a real audio engine. Every overridden method only writes a warning log naming the
 * call, and no recording, playback, upload or download takes place. Methods with a result return a
 * neutral value instead of null, so callers can use the result without a null check.
 */
package sdk.base.core.media.engine.stub;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameAudioEngine;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.VoiceParam;

public class NullAudioEngine extends GameAudioEngine {
    public static final String TAG = NullAudioEngine.class.getSimpleName();
    @Override
    public void destroy() {
        LogUtil.w(TAG, "destroy by null AudioEngine instance");
    }
    @Override
    public void downloadAudioMsgFile(String fileId, String filePath, int timeout) {
        LogUtil.w(TAG, "downloadAudioMsgFile by null AudioEngine instance");
    }
    @Override
    public AudioMsgFileInfo getAudioMsgFileInfo(String filePath) {
        LogUtil.w(TAG, "getAudioMsgFileInfo by null AudioEngine instance");
        // A fresh default-built info object is returned on each call, so callers never receive
        // null and never get an object shared with earlier calls.
        return new AudioMsgFileInfo();
    }
    @Override
    public boolean init(EngineCreateParams engineCreateParams,
                        IGameMMEEventHandler iGameMMEEventHandler) {
        LogUtil.w(TAG, "init by null AudioEngine instance");
        // False reports that initialization did not happen, so a caller that checks the result can
        // tell it is running without a real engine.
        return false;
    }
    @Override
    public void playAudioMsg(String filePath) {
        LogUtil.w(TAG, "playAudioMsg by null AudioEngine instance");
    }
    @Override
    public void startRecordAudioMsg(String filePath) {
        // Nothing is written to filePath here.
        LogUtil.w(TAG, "startRecordAudioMsg by null AudioEngine instance");
    }
    @Override
    public void startRecordAudioToText(VoiceParam voiceParam) {
        LogUtil.w(TAG, "startRecordAudioToText by null AudioEngine instance");
    }
    @Override
    public void stopPlayAudioMsg() {
        LogUtil.w(TAG, "stopPlayAudioMsg by null AudioEngine instance");
    }
    @Override
    public void stopRecordAudioMsg() {
        LogUtil.w(TAG, "stopRecordAudioMsg by null AudioEngine instance");
    }
    @Override
    public void stopRecordAudioToText() {
        LogUtil.w(TAG, "stopRecordAudioToText by null AudioEngine instance");
    }
    @Override
    public void uploadAudioMsgFile(String filePath, int timeout) {
        LogUtil.w(TAG, "uploadAudioMsgFile by null AudioEngine instance");
    }
}
