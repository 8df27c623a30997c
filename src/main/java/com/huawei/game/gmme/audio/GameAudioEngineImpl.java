/*
 * Records m4a voice clips with MediaRecorder, plays them back with MediaPlayer, reads their size
 * and duration, uploads and downloads them through FileTransferHelper, and starts or stops
 * voice-to-text through VoiceToTextManager on Android. A single instance is built and registered
 * with GameMediaEngine when the class loads. Results and errors are not returned to the caller;
 * they are delivered through the event handler that init stores, so init must run before the
 * asynchronous calls. The public record, play and transfer methods only post work to an
 * SdkThreadPool executor and return; private workers then validate input, report any rejection and
 * drive the platform object. A non-null recorder or player field marks a recording or playback in
 * progress, and currentRecordFiePath lets play, upload and info requests refuse the file that is
 * still being recorded.
 */
package com.huawei.game.gmme.audio;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.GmmeRemoteRtnHelper;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.common.utils.FileUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.audio.service.remote.file.FileTransferHelper;
import com.huawei.game.gmme.audio.service.remote.voicetext.VoiceToTextManager;
import com.huawei.game.gmme.audio.domain.model.msg.FileUploadApplyResponse;
import com.huawei.game.gmme.audio.domain.model.msg.GetFileDownloadResponse;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameAudioEngine;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.VoiceParam;
import com.huawei.hmf.tasks.Task;

import java.io.File;
import java.io.IOException;

/**
 * gmme语音实现接口
 */
public class GameAudioEngineImpl extends GameAudioEngine {
    /**
     * The sole instance, created in the static block; the constructor is private, so getInstance
     * is the only way to reach it.
     */
    private static final GameAudioEngineImpl INSTANCE;

    /**
     * 低于此API级别时，录音输出文件使用路径字符串设置
     */
    private static final int API_LEVEL = 26;

    /**
     * 最大时间限制，50s
     */
    private static final int MAX_DURATION = 50 * 1000;

    /**
     * 最大文件尺寸限制, 50M
     */
    private static final long MAX_SIZE_LIMIT = 1024 * 1024 * 50L;

    /**
     * 最大超时时间
     */
    private static final int MAX_TIMEOUT_LIMIT = 7000;

    /**
     * 最小超时时间
     */
    private static final int MIN_TIMEOUT_LIMIT = 3000;

    /**
     * 最大字符串长度
     */
    private static final int MAX_STRING_LIMIT = 256;

    /**
     * 最小字符串长度
     */
    private static final int MIN_STRING_LIMIT = 1;

    /**
     * 语音消息文件路径最大长度
     */
    private static final int AUDIO_MSG_FILE_MAX_LENGTH = 255;

    /**
     * 语音类型
     */
    private static final String AUDIO_MSG_FILE_SUFFIX = "m4a";

    private static final String TAG = "GameAudioEngineImpl";

    /**
     * Built with a reference to this engine; startVoiceToText and stopRecordAudioToText are its
     * only users in this class.
     */
    private final VoiceToTextManager voiceToTextManager = new VoiceToTextManager(this);

    /**
     * Set by init or setGmmeEventHandler. Every asynchronous report, success or error, calls it
     * without a null check, so it must be set before any record, play, transfer or voice-to-text
     * call.
     */
    private IGameMMEEventHandler gmmeEventHandler;

    /**
     * Performs the two-step apply-then-transfer exchanges used by uploadFile and downLoadFile.
     */
    private final FileTransferHelper fileTransferHelper = new FileTransferHelper();

    /**
     * Non-null from the moment startRecordAudio creates it until stopRecordAudio or
     * releaseRecordAudioMsg clears it; isValidRecordParam refuses a new recording while it is set.
     */
    private MediaRecorder recorder = null;

    /**
     * Non-null from playAudio until stopPlayAudio or releasePlayAudioMsg clears it;
     * isValidPlayParam refuses a new playback while it is set.
     */
    private MediaPlayer player = null;

    /**
     * 最近一次录制的文件路径
     */
    private String currentRecordFiePath = null;

    /**
     * 最近一次播放的文件路径
     */
    private String currentPlayFiePath = null;

    static {

        // Runs when the class is first initialized, so the engine is registered with
        // GameMediaEngine before any caller can reach getInstance.
        INSTANCE = new GameAudioEngineImpl();

        GameMediaEngine.initAudioEngine(INSTANCE);
    }

    private GameAudioEngineImpl() {
    }

    /**
     * 反初始化
     */
    @Override
    public void destroy() {
        // Both releases are silent: unlike stopRecordAudio and stopPlayAudio they send no
        // callback, so a recording or playback cut short here gets no final report.
        releaseRecordAudioMsg();
        releasePlayAudioMsg();

        // With the paths cleared, a later stop call with nothing running reports NOT_START with a
        // null path.
        currentRecordFiePath = null;
        currentPlayFiePath = null;
    }

    @Override
    public void startRecordAudioMsg(String filePath) {
        // Returns at once; startRecordAudio validates and reports any failure through
        // onRecordAudioMsg, while success is reported only when the recording stops.
        SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(() -> startRecordAudio(filePath));
    }

    @Override
    public void stopRecordAudioMsg() {
        // stopRecordAudio reports SUCCESS, RECORDING_IS_NOT_START or RECORD_INNER_ERROR through
        // onRecordAudioMsg.
        SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(this::stopRecordAudio);
    }

    @Override
    public void playAudioMsg(String filePath) {
        // playAudio reports start failures through onPlayAudioMsg; SUCCESS arrives only when
        // playback is stopped or completes.
        SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(() -> playAudio(filePath));
    }

    /**
     * Runs synchronously on the caller's thread and never reports through the handler. Every
     * failure (bad path, file still being recorded, missing file, no duration, a parse or
     * retriever error) yields an empty AudioMsgFileInfo, so callers cannot tell the causes apart.
     */
    @Override
    public AudioMsgFileInfo getAudioMsgFileInfo(String filePath) throws IOException {
        if (!FileUtils.isValidFilePath(filePath, AUDIO_MSG_FILE_SUFFIX, AUDIO_MSG_FILE_MAX_LENGTH)) {
            LogUtil.e(TAG, "[RecordAudioMsg] [getAudioMsgFileInfo] filePath is invalid");
            return new AudioMsgFileInfo();
        }

        // Refuses the file that the active recorder is writing to; once the recorder is cleared
        // the same path is accepted.
        if (recorder != null && filePath.equals(currentRecordFiePath)) {
            LogUtil.e(TAG, "[RecordAudioMsg] [getAudioMsgFileInfo] currentRecordFiePath unfinished");
            return new AudioMsgFileInfo();
        }

        MediaMetadataRetriever mediaMetadataRetriever = null;

        try {
            File audioFile = new File(filePath);

            if (!audioFile.exists()) {
                LogUtil.e(TAG, "[RecordAudioMsg] [getAudioMsgFileInfo] file is not exist");
                return new AudioMsgFileInfo();
            }

            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(audioFile.getCanonicalPath());
            String duration = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            // A null duration means the retriever found no duration entry, which is treated like
            // an unreadable file.
            if (duration == null) {
                return new AudioMsgFileInfo();
            } else {
                AudioMsgFileInfo audioMsgInfo = new AudioMsgFileInfo();
                audioMsgInfo.setBytes(audioFile.length());
                // The duration comes back as a millisecond string, e.g. "12345" becomes 12345 ms
                // next to the byte length from the file; a non-numeric value lands in the
                // NumberFormatException branch.
                audioMsgInfo.setMilliSeconds(Integer.parseInt(duration));
                return audioMsgInfo;
            }
        } catch (NumberFormatException exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [getAudioMsgFileInfo] is NumberFormatException", exp);
        } catch (Exception exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [getAudioMsgFileInfo] is Exception", exp);
        } finally {
            // Runs on every exit from the try: the retriever is still null on the missing-file
            // return and is released after a successful read or an exception.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        // Reached only after one of the caught exceptions.
        return new AudioMsgFileInfo();
    }

    @Override
    public void uploadAudioMsgFile(String filePath, int msTimeOut) {
        // Upload and download run on the default pool, not the operate pool used for recording and
        // playback.
        SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor().execute(() -> checkAndUpload(filePath, msTimeOut));
    }

    @Override
    public void downloadAudioMsgFile(String fileId, String filePath, int msTimeOut) {
        SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor().execute(() -> checkAndDownload(fileId, filePath, msTimeOut));
    }

    /**
     * Upload check. The timeout must lie within 3000..7000 ms inclusive: 2999 and 7001 fail, 3000
     * and 7000 pass. It is checked before the path, so a request bad on both counts reports only
     * MS_TIMEOUT_INVALID. Each rejection is reported with a null fileId.
     */
    private boolean isValidParam(String filePath, int msTimeOut) {
        if (msTimeOut < MIN_TIMEOUT_LIMIT
                || msTimeOut > MAX_TIMEOUT_LIMIT) {
            LogUtil.e(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] msTimeOut is invalid");
            gmmeEventHandler.onUploadAudioMsgFile(filePath, null,
                    GmmeErrCode.AUDIO_MSG_MS_TIMEOUT_INVALID.getCode(),
                    GmmeErrCode.AUDIO_MSG_MS_TIMEOUT_INVALID.toString());
            return false;
        }

        if (!FileUtils.isValidFilePath(filePath, AUDIO_MSG_FILE_SUFFIX, AUDIO_MSG_FILE_MAX_LENGTH)) {
            LogUtil.e(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] filePath is invalid");
            gmmeEventHandler.onUploadAudioMsgFile(filePath, null,
                    GmmeErrCode.AUDIO_MSG_FILE_PATH_INVALID.getCode(),
                    GmmeErrCode.AUDIO_MSG_FILE_PATH_INVALID.toString());
            return false;
        }

        return true;
    }

    private boolean isValidRecordParam(String filePath) {
        // Only one recording at a time; this is checked before the path, so a second start while
        // recording reports LAST_UNFINISHED even if its path is also invalid.
        if (recorder != null) {
            LogUtil.e(TAG, "[RecordAudioMsg] [startRecordAudioMsg] last unfinished");
            gmmeEventHandler.onRecordAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_RECORDING_LAST_UNFINISHED.getCode(),
                    GmmeErrCode.AUDIO_MSG_RECORDING_LAST_UNFINISHED.toString());
            return false;
        }

        if (!FileUtils.isValidFilePath(filePath, AUDIO_MSG_FILE_SUFFIX, AUDIO_MSG_FILE_MAX_LENGTH)) {
            LogUtil.e(TAG, "[RecordAudioMsg] [startRecordAudioMsg] filePath is invalid");
            gmmeEventHandler.onRecordAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_FILE_PATH_INVALID.getCode(),
                    GmmeErrCode.AUDIO_MSG_FILE_PATH_INVALID.toString());
            return false;
        }

        return true;
    }

    private boolean isValidPlayParam(String filePath) {
        // Checks run in this order and only the first failure is reported: path format, same file
        // still being recorded, file missing, then another playback still active.
        if (!FileUtils.isValidFilePath(filePath, AUDIO_MSG_FILE_SUFFIX, AUDIO_MSG_FILE_MAX_LENGTH)) {
            LogUtil.e(TAG, "[RecordAudioMsg] [playAudioMsg] filePath is invalid");
            gmmeEventHandler.onPlayAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_FILE_PATH_INVALID.getCode(),
                    GmmeErrCode.AUDIO_MSG_FILE_PATH_INVALID.toString());
            return false;
        }

        if (recorder != null && filePath.equals(currentRecordFiePath)) {
            LogUtil.e(TAG, "[RecordAudioMsg] [playAudioMsg] currentRecordFiePath unfinished");
            gmmeEventHandler.onPlayAudioMsg(
                    filePath,
                    GmmeErrCode.AUDIO_MSG_CURRENT_PLAY_RECORD_UNFINISHED.getCode(),
                    GmmeErrCode.AUDIO_MSG_CURRENT_PLAY_RECORD_UNFINISHED.toString());
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            LogUtil.e(TAG, "[RecordAudioMsg] [playAudioMsg] filePath is not exists");
            gmmeEventHandler.onPlayAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_FILE_NOT_EXISTS.getCode(),
                    GmmeErrCode.AUDIO_MSG_FILE_NOT_EXISTS.toString());
            return false;
        }

        if (player != null) {
            LogUtil.e(TAG, "[RecordAudioMsg] [playAudioMsg] last unfinished");
            gmmeEventHandler.onPlayAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_PLAY_LAST_UNFINISHED.getCode(),
                    GmmeErrCode.AUDIO_MSG_PLAY_LAST_UNFINISHED.toString());
            return false;
        }

        return true;
    }

    /**
     * Size must be strictly between 0 and 50 × 1024 × 1024 = 52,428,800 bytes: an empty file and a
     * file of exactly 52,428,800 bytes both report FILE_SIZE_EXCEED, while 52,428,799 bytes
     * passes.
     */
    private boolean isValidFile(File file, String filePath) {
        if (!file.exists()) {
            LogUtil.e(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] filePath is not exists");
            gmmeEventHandler.onUploadAudioMsgFile(filePath, null,
                    GmmeErrCode.AUDIO_MSG_FILE_NOT_EXISTS.getCode(),
                    GmmeErrCode.AUDIO_MSG_FILE_NOT_EXISTS.toString());
            return false;
        }

        if (file.length() <= 0 || file.length() >= MAX_SIZE_LIMIT) {
            LogUtil.e(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] file size exceed");
            gmmeEventHandler.onUploadAudioMsgFile(filePath, null,
                    GmmeErrCode.AUDIO_MSG_FILE_SIZE_EXCEED.getCode(),
                    GmmeErrCode.AUDIO_MSG_FILE_SIZE_EXCEED.toString());

            return false;
        }
        return true;
    }

    /**
     * Download check, in order: the same 3000..7000 ms timeout range, a non-null fileId of 1 to
     * 256 characters (an empty id or a 257-character one fails), then the target path format. The
     * target file itself is not required to exist.
     */
    private boolean isValidParam(String fileId, String filePath, int msTimeOut) {
        if (msTimeOut < MIN_TIMEOUT_LIMIT
                || msTimeOut > MAX_TIMEOUT_LIMIT) {
            LogUtil.e(TAG, "[RecordAudioMsg] [downloadAudioMsgFile] msTimeOut is invalid");
            gmmeEventHandler.onDownloadAudioMsgFile(filePath, fileId,
                    GmmeErrCode.AUDIO_MSG_MS_TIMEOUT_INVALID.getCode(),
                    GmmeErrCode.AUDIO_MSG_MS_TIMEOUT_INVALID.toString());
            return false;
        }

        if (fileId == null
                || fileId.length() < MIN_STRING_LIMIT
                || fileId.length() > MAX_STRING_LIMIT) {
            LogUtil.e(TAG, "[RecordAudioMsg] [downloadAudioMsgFile] fileId is invalid");
            gmmeEventHandler.onDownloadAudioMsgFile(filePath, fileId,
                    GmmeErrCode.AUDIO_MSG_FIELD_INVALID.getCode(),
                    GmmeErrCode.AUDIO_MSG_FIELD_INVALID.toString());
            return false;
        }

        if (!FileUtils.isValidFilePath(filePath, AUDIO_MSG_FILE_SUFFIX, AUDIO_MSG_FILE_MAX_LENGTH)) {
            LogUtil.e(TAG, "[RecordAudioMsg] [downloadAudioMsgFile] filePath is invalid");
            gmmeEventHandler.onDownloadAudioMsgFile(filePath, fileId,
                    GmmeErrCode.AUDIO_MSG_FILE_PATH_INVALID.getCode(),
                    GmmeErrCode.AUDIO_MSG_FILE_PATH_INVALID.toString());
            return false;
        }
        return true;
    }

    /**
     * Validates the file's existence and size, asks the server for upload info, then transfers the
     * file with that info and the caller's timeout.
     */
    private void uploadFile(String filePath, int msTimeOut) {
        File file = new File(filePath);

        if (!isValidFile(file, filePath)) {
            return;
        }

        Task<FileUploadApplyResponse> applyUploadTask = fileTransferHelper.applyFileUpload(file);

        // A null result, an unsuccessful response or missing data all count as an apply failure;
        // the reported code and message are then derived from the task's exception by
        // GmmeRemoteRtnHelper.
        if (applyUploadTask.getResult() == null ||
                !applyUploadTask.getResult().isSuccess() ||
                applyUploadTask.getResult().getData() == null) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(applyUploadTask.getException());
            LogUtil.e(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] apply upload failed, retCode:" +
                    rtn.getCode() + ",Msg:" + rtn.getMsg());
            gmmeEventHandler.onUploadAudioMsgFile(filePath, null, rtn.getCode(), rtn.getMsg());
            return;
        }

        Task<BaseResponse> uploadResourceTask = fileTransferHelper.uploadFile(file,
                applyUploadTask.getResult().getData().getFileUploadInfo(), msTimeOut);

        if (uploadResourceTask.getResult() != null && uploadResourceTask.getResult().isSuccess()) {
            LogUtil.i(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] upload file success");
            // The fileId handed back comes from the apply response, not the upload response; every
            // failure path passes null instead.
            gmmeEventHandler.onUploadAudioMsgFile(filePath,
                    applyUploadTask.getResult().getData().getFileId(), CommonErrorCode.SUCCESS.getCode(),
                    CommonErrorCode.SUCCESS.getMsg());
        } else {
            LogUtil.e(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] upload file inner error");
            gmmeEventHandler.onUploadAudioMsgFile(filePath, null,
                    GmmeErrCode.AUDIO_MSG_UPLOAD_FILE_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_UPLOAD_FILE_INNER_ERROR.toString());
        }
    }

    /**
     * Mirrors uploadFile: applyFileDownload turns the fileId into resource info, then downloadFile
     * writes that resource to filePath within msTimeOut. Apply failures report the code derived
     * from the task's exception, a failed transfer reports DOWNLOAD_FILE_INNER_ERROR, and success
     * echoes the caller's fileId.
     */
    private void downLoadFile(String fileId, String filePath, int msTimeOut) {
        Task<GetFileDownloadResponse> getFileDownloadInfoTask = fileTransferHelper.applyFileDownload(fileId);

        if (getFileDownloadInfoTask.getResult() == null ||
                !getFileDownloadInfoTask.getResult().isSuccess() ||
                getFileDownloadInfoTask.getResult().getResourceInfo() == null) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(getFileDownloadInfoTask.getException());

            LogUtil.e(TAG, "[RecordAudioMsg] [downloadAudioMsgFile] apply downLoad failed"
                    + rtn.getCode() + " " + rtn.getMsg());
            gmmeEventHandler.onDownloadAudioMsgFile(filePath, fileId, rtn.getCode(), rtn.getMsg());
            return;
        }

        Task<BaseResponse> downloadResourceTask = fileTransferHelper.downloadFile(
                getFileDownloadInfoTask.getResult().getResourceInfo(), filePath, msTimeOut);

        if (downloadResourceTask.getResult() != null && downloadResourceTask.getResult().isSuccess()) {
            LogUtil.i(TAG, "[RecordAudioMsg] [downloadAudioMsgFile] downLoad success");
            gmmeEventHandler.onDownloadAudioMsgFile(filePath, fileId,
                    CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());
        } else {
            LogUtil.e(TAG, "[RecordAudioMsg] [downloadAudioMsgFile] downLoad inner error");
            gmmeEventHandler.onDownloadAudioMsgFile(filePath, fileId,
                    GmmeErrCode.AUDIO_MSG_DOWNLOAD_FILE_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_DOWNLOAD_FILE_INNER_ERROR.toString());
        }
    }

    /**
     * Silent teardown used by destroy and the playback error paths; stopPlayAudio performs the
     * same steps but also reports the outcome.
     */
    private void releasePlayAudioMsg() {
        if (player == null) {
            return;
        }

        // Listeners are detached first, so a callback raised while stopping cannot re-enter this
        // teardown or send a report for the player being discarded.
        player.setOnErrorListener(null);
        player.setOnCompletionListener(null);
        player.setOnPreparedListener(null);

        try {
            // stop() can throw when the player never got past preparation, for example on an error
            // path; the failure is only logged and release() still runs.
            player.stop();
        } catch (IllegalStateException exp) {
            LogUtil.w(TAG, "[RecordAudioMsg] [releasePlayAudioMsg] IllegalStateException", exp);
        } catch (Exception exp) {
            LogUtil.w(TAG, "[RecordAudioMsg] [releasePlayAudioMsg] Exception", exp);
        } finally {
            player.release();
        }

        // A null player is the idle marker checked by isValidPlayParam and stopPlayAudio. It is
        // cleared even if stop() threw, so a new playback can start.
        player = null;
    }

    /**
     * Silent counterpart of stopRecordAudio, used by destroy, by the failure branches of
     * startRecordAudio and by onRecordError.
     */
    private void releaseRecordAudioMsg() {
        if (recorder == null) {
            return;
        }

        recorder.setOnErrorListener(null);
        recorder.setOnInfoListener(null);
        recorder.setPreviewDisplay(null);

        try {
            // stop() throws when the recorder never started or captured no data; either way
            // release() frees it and the field is still cleared below.
            recorder.stop();
        } catch (IllegalStateException exp) {
            LogUtil.w(TAG, "[RecordAudioMsg] [releaseRecordAudioMsg] IllegalStateException", exp);
        } catch (Exception exp) {
            LogUtil.w(TAG, "[RecordAudioMsg] [releaseRecordAudioMsg] Exception", exp);
        } finally {
            recorder.release();
        }

        // Clearing the field lets isValidRecordParam accept the next recording.
        recorder = null;
    }

    /**
     * Returns null until init or setGmmeEventHandler runs.
     */
    public IGameMMEEventHandler getGmmeEventHandler() {
        return gmmeEventHandler;
    }

    public static GameAudioEngineImpl getInstance() {
        return INSTANCE;
    }

    /**
     * A failure to start recognition is logged and reported as VOICE_TO_TEXT_FAILED.
     */
    private void startVoiceToText(VoiceParam param) {
        try {
            voiceToTextManager.startRecognition(param);
        } catch (Exception e) {
            LogUtil.e(TAG, "startRecordAudioToText exception", e);
            gmmeEventHandler.onVoiceToText("", GmmeErrCode.VOICE_TO_TEXT_FAILED.getCode(),
                    GmmeErrCode.VOICE_TO_TEXT_FAILED.toString());
        }
    }

    @Override
    public void startRecordAudioToText(VoiceParam param) {

        SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(() -> startVoiceToText(param));
    }

    @Override
    public void stopRecordAudioToText() {
        // stopRecording runs directly on the pool with no exception handling here. It runs on the
        // default pool, because a running recognition holds the single operate thread until it ends.
        SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor().execute(voiceToTextManager::stopRecording);
    }

    /**
     * Always returns true. It stores the app id on the shared EngineSession and the handler on
     * INSTANCE, which is this object, because the private constructor allows no other instance.
     */
    @Override
    public boolean init(EngineCreateParams engineCreateParams, IGameMMEEventHandler gameMMEEventHandler) {
        // 游戏设置对应的AppId
        EngineSession.getInstance().setAppId(engineCreateParams.getAgcAppId());
        INSTANCE.setGmmeEventHandler(gameMMEEventHandler);
        return true;
    }

    public void setGmmeEventHandler(IGameMMEEventHandler gmmeEventHandler) {
        this.gmmeEventHandler = gmmeEventHandler;
    }

    /**
     * An exception thrown anywhere during validation or transfer is reported as
     * UPLOAD_FILE_INNER_ERROR with a null fileId instead of escaping into the pool thread.
     */
    private void checkAndUpload(String filePath, int msTimeOut) {
        try {
            if (isValidParam(filePath, msTimeOut)) {
                // After the generic checks, the file that the active recorder is still writing to
                // is refused.
                if (recorder != null && filePath.equals(currentRecordFiePath)) {
                    LogUtil.e(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] currentRecordFiePath unfinished");
                    gmmeEventHandler.onUploadAudioMsgFile(filePath, null,
                            GmmeErrCode.AUDIO_MSG_CURRENT_UPLOAD_FILE_RECORD_UNFINISHED.getCode(),
                            GmmeErrCode.AUDIO_MSG_CURRENT_UPLOAD_FILE_RECORD_UNFINISHED.toString());
                    return;
                }

                uploadFile(filePath, msTimeOut);
            } else {
                LogUtil.e(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] param is invalid");
            }
        } catch (Exception exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [uploadAudioMsgFile] upload file exception", exp);
            gmmeEventHandler.onUploadAudioMsgFile(filePath, null,
                    GmmeErrCode.AUDIO_MSG_UPLOAD_FILE_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_UPLOAD_FILE_INNER_ERROR.toString());
        }
    }

    /**
     * Validation rejections are reported inside isValidParam. An exception below is reported as
     * DOWNLOAD_FILE_INNER_ERROR with a null fileId, unlike the other download reports, which echo
     * the caller's fileId.
     */
    private void checkAndDownload(String fileId, String filePath, int msTimeOut) {
        try {
            if (isValidParam(fileId, filePath, msTimeOut)) {
                downLoadFile(fileId, filePath, msTimeOut);
            } else {
                LogUtil.e(TAG, "[RecordAudioMsg] [downloadAudioMsgFile] param is invalid");
            }
        } catch (Exception exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [downloadAudioMsgFile] download file exception", exp);
            gmmeEventHandler.onDownloadAudioMsgFile(filePath, null,
                    GmmeErrCode.AUDIO_MSG_DOWNLOAD_FILE_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_DOWNLOAD_FILE_INNER_ERROR.toString());
        }
    }

    /**
     * Validates, builds a MediaPlayer for the file and starts asynchronous preparation; actual
     * playback begins in onPrepared and ends in stopPlayAudio.
     */
    private void playAudio(String filePath) {
        try {
            if (!isValidPlayParam(filePath)) {
                LogUtil.e(TAG, "[RecordAudioMsg] [playAudioMsg] param is invalid");
                return;
            }

            // The path is stored before the player exists, so stopPlayAudio can report it later,
            // including after a natural completion.
            currentPlayFiePath = filePath;

            player = new MediaPlayer();
            player.setLooping(false);
            player.setDataSource(new File(filePath).getCanonicalPath());

            player.setOnErrorListener(((mediaPlayer, what, extra) -> onPlayError(filePath, mediaPlayer, what, extra)));

            // Playback does not start here. onPrepared starts it once asynchronous preparation
            // finishes. onPlayCompletion then routes through stopPlayAudioMsg, which reports
            // SUCCESS. The listeners are set before prepareAsync, so a fast prepare is not missed.
            player.setOnPreparedListener(this::onPrepared);

            player.setOnCompletionListener(this::onPlayCompletion);

            player.prepareAsync();
        } catch (IOException exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [playAudioMsg] IOException", exp);
            releasePlayAudioMsg();
            gmmeEventHandler.onPlayAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.toString());
        } catch (IllegalStateException exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [playAudioMsg] IllegalStateException", exp);
            releasePlayAudioMsg();
            gmmeEventHandler.onPlayAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.toString());
        } catch (Exception exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [playAudioMsg] Exception", exp);
            releasePlayAudioMsg();
            gmmeEventHandler.onPlayAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.toString());
        }
    }

    /**
     * Tears the player down silently, then sends a single PLAT_INNER_ERROR report carrying the
     * platform error codes only in the log.
     */
    private boolean onPlayError(String filePath, MediaPlayer mediaPlayer, int error, int extra) {
        LogUtil.e(TAG, "[RecordAudioMsg] [playAudioMsg] onError, " +
                "Error:" + error + " Extra: " + extra);
        releasePlayAudioMsg();
        gmmeEventHandler.onPlayAudioMsg(filePath,
                GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.getCode(),
                GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.toString());
        return false;
    }

    /**
     * A natural end of playback goes through the public stopPlayAudioMsg, so it is handled on the
     * pool like a user stop and reports SUCCESS with currentPlayFiePath.
     */
    private void onPlayCompletion(MediaPlayer mediaPlayer) {
        LogUtil.w(TAG, "[RecordAudioMsg] [playAudioMsg] play finish, stop play");
        stopPlayAudioMsg();
    }

    @Override
    public void stopPlayAudioMsg() {
        SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(this::stopPlayAudio);
    }

    /**
     * With no player, reports PLAY_IS_NOT_START for the last played path (null after destroy or
     * before any playback). Otherwise it tears down like releasePlayAudioMsg and reports SUCCESS,
     * even when stop() threw.
     */
    private void stopPlayAudio() {
        if (player == null) {
            LogUtil.w(TAG, "[RecordAudioMsg] [stopPlayAudioMsg] play is not start");
            gmmeEventHandler.onPlayAudioMsg(currentPlayFiePath,
                    GmmeErrCode.AUDIO_MSG_PLAY_IS_NOT_START.getCode(),
                    GmmeErrCode.AUDIO_MSG_PLAY_IS_NOT_START.toString());
            return;
        }

        player.setOnErrorListener(null);
        player.setOnCompletionListener(null);
        player.setOnPreparedListener(null);

        try {
            player.stop();
        } catch (IllegalStateException exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [stopPlayAudioMsg] IllegalStateException", exp);
        } catch (Exception exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [stopPlayAudioMsg] Exception", exp);
        } finally {
            player.release();
        }

        player = null;
        gmmeEventHandler.onPlayAudioMsg(currentPlayFiePath,
                CommonErrorCode.SUCCESS.getCode(),
                CommonErrorCode.SUCCESS.getMsg());
    }

    /**
     * Called once preparation completes and starts the player held in the field; each teardown
     * clears this listener first.
     */
    private void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
    }

    /**
     * Only the max-duration event is acted on: after 50,000 ms of recording it posts a normal
     * stop, so an over-long clip ends as a SUCCESS report. Other info codes are ignored.
     */
    private void onRecordInfo(MediaRecorder mediaRecorder, int info, int extra) {
        if (info == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            LogUtil.w(TAG, "[RecordAudioMsg] [startRecordAudioMsg] duration exceed, stop record");
            stopRecordAudioMsg();
        }
    }

    /**
     * Validates, stores the output path, then configures and starts a microphone recorder writing
     * AAC audio in an MPEG-4 container.
     */
    private void startRecordAudio(String filePath) {
        try {
            if (!isValidRecordParam(filePath)) {
                LogUtil.e(TAG, "[RecordAudioMsg] [startRecordAudioMsg] param is invalid");
                return;
            }

            currentRecordFiePath = filePath;

            recorder = new MediaRecorder();
            // MediaRecorder requires this order: audio source, then output format, then encoder
            // and output file, then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setMaxDuration(MAX_DURATION);

            // The File overload of setOutputFile exists only from API 26; older versions get the
            // canonical path string.
            if (Build.VERSION.SDK_INT < API_LEVEL) {
                recorder.setOutputFile(new File(filePath).getCanonicalPath());
            } else {
                recorder.setOutputFile(new File(filePath));
            }

            recorder.setOnErrorListener((mediaRecorder, error, extra) ->
                    onRecordError(filePath, mediaRecorder, error, extra));

            recorder.setOnInfoListener((mediaRecorder, what, extra) ->
                    onRecordInfo(mediaRecorder, what, extra));

            recorder.prepare();
            recorder.start();
        } catch (IOException exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [startRecordAudioMsg] IOException", exp);
            releaseRecordAudioMsg();
            gmmeEventHandler.onRecordAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_RECORD_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_RECORD_INNER_ERROR.toString());
        } catch (IllegalStateException exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [startRecordAudioMsg] IllegalStateException", exp);
            releaseRecordAudioMsg();
            gmmeEventHandler.onRecordAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_PLAT_INNER_ERROR.toString());
        } catch (Exception exp) {
            LogUtil.e(TAG, "[RecordAudioMsg] [startRecordAudioMsg] Exception", exp);
            releaseRecordAudioMsg();
            gmmeEventHandler.onRecordAudioMsg(filePath,
                    GmmeErrCode.AUDIO_MSG_RECORD_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_RECORD_INNER_ERROR.toString());
        }
    }

    /**
     * Releases the recorder silently, then reports RECORD_INNER_ERROR once; the platform error
     * codes go only to the log.
     */
    private void onRecordError(String filePath, MediaRecorder mediaRecorder, int error, int extra) {
        LogUtil.e(TAG, "[RecordAudioMsg] [startRecordAudioMsg] onError," +
                "Error:" + error + ",Extra: " + extra);
        releaseRecordAudioMsg();
        gmmeEventHandler.onRecordAudioMsg(filePath,
                GmmeErrCode.AUDIO_MSG_RECORD_INNER_ERROR.getCode(),
                GmmeErrCode.AUDIO_MSG_RECORD_INNER_ERROR.toString());
    }

    /**
     * Reports NOT_START with the last recorded path when nothing is recording, for example when a
     * max-duration stop and a user stop are both queued and the second finds the recorder already
     * cleared.
     */
    private void stopRecordAudio() {
        if (recorder == null) {
            LogUtil.w(TAG, "[RecordAudioMsg] [stopRecordAudioMsg] record is not start");
            gmmeEventHandler.onRecordAudioMsg(currentRecordFiePath,
                    GmmeErrCode.AUDIO_MSG_RECORDING_IS_NOT_START.getCode(),
                    GmmeErrCode.AUDIO_MSG_RECORDING_IS_NOT_START.toString());
            return;
        }

        // As in releaseRecordAudioMsg, listeners are detached before stop() so that an error or
        // info callback raised during teardown does not trigger a second stop or report.
        recorder.setOnErrorListener(null);
        recorder.setOnInfoListener(null);
        recorder.setPreviewDisplay(null);

        boolean stopped = false;
        try {
            recorder.stop();
            stopped = true;
        } catch (IllegalStateException exp) {
            LogUtil.w(TAG, "[RecordAudioMsg] [stopRecordAudioMsg] IllegalStateException", exp);
        } catch (Exception exp) {
            LogUtil.w(TAG, "[RecordAudioMsg] [stopRecordAudioMsg] Exception", exp);
        } finally {
            recorder.release();
        }

        recorder = null;
        // The result is reported once the recorder is torn down: SUCCESS, or RECORD_INNER_ERROR when
        // stop() failed (for example a recording too short to hold any audio), as the file is unusable.
        if (!stopped) {
            gmmeEventHandler.onRecordAudioMsg(currentRecordFiePath,
                    GmmeErrCode.AUDIO_MSG_RECORD_INNER_ERROR.getCode(),
                    GmmeErrCode.AUDIO_MSG_RECORD_INNER_ERROR.toString());
            return;
        }
        gmmeEventHandler.onRecordAudioMsg(currentRecordFiePath,
                CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());
    }
}
