package com.huawei.game.gmme.audio.service.remote.voicetext;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.audio.common.AudioConstants;

import java.util.Arrays;

/**
 * Voice Recorder
 *
 */
public class AudioRecorder {

    private static final String TAG = AudioRecorder.class.getSimpleName();

    private AudioDataCallback callback;

    // record channel config
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;

    // sample encoding
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    // buffer for recording
    private int bufferSize = AudioRecord.getMinBufferSize(AudioConstants.AudioConfig.SAMPLERATE, channelConfig, audioFormat);

    private AudioRecord audioRecord;

    AudioRecorder(AudioDataCallback cb) {
        LogUtil.i(TAG, "bufferSizeInBytes=" + bufferSize);

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioConstants.AudioConfig.SAMPLERATE, channelConfig,
                audioFormat, bufferSize);
        callback = cb;
    }

    void startRecording() {
        try {
            audioRecord.startRecording();
            // The read loop is submitted only after startRecording succeeds, so its first state
            // check sees RECORDING. If start throws, no loop is started.
            SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor().execute(this::readLoop);

        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "start recording "+e.getMessage());
        }
    }

    void stopRecording() {
        // A recorder that is not recording (never started, or already stopped) is only released,
        // which is safe to repeat.
        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
            audioRecord.release();
            return;
        }

        LogUtil.i(TAG, "stop recording");

        try {
            audioRecord.stop();
            // After release this recorder cannot be started again; a new instance is needed.
            audioRecord.release();
        } catch (IllegalStateException e) {
            LogUtil.e(TAG, "stop recording "+e.getMessage());
        }
    }

    private void readLoop() {
        byte[] buffer = new byte[bufferSize];
        int readSize;

        // The loop ends by itself once stopRecording changes the state.
        while (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            readSize = audioRecord.read(buffer, 0, buffer.length);
            if (readSize > 0) {
                // Only the bytes this read filled are handed over, in a copy of their own.
                callback.onAudioData(Arrays.copyOf(buffer, readSize));
            }
        }
    }

    public interface AudioDataCallback {

        /**
         * Called for audio data
         *
         * @param data audio data
         */
        void onAudioData(byte[] data);
    }
}
