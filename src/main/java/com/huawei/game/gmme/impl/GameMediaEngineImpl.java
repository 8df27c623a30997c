/*
 * A process-wide singleton that starts and ends a game media session and forwards audio-message,
 * voice-room and IM calls to optional module engines. createEngine holds createEngineLock while it
 * checks the handler and params, wraps the handler in a dynamic proxy, ends any logged-in session,
 * sets up logging and context, and logs in synchronously. It then starts the voice, IM and audio
 * engines and schedules heartbeat polling on a background executor. destroyEngine takes the same
 * lock without waiting. Session values live both in fields and in EngineSession, and the setters
 * write both.
 */
package com.huawei.game.gmme.impl;

import media.core.engine.handler.proxy.EventHandlerWrapper;
import media.core.engine.handler.proxy.EventHandlerInvocationHandler;
import sdk.base.core.media.engine.factory.EngineDefaults;
import sdk.base.core.media.task.HeartbeatTaskExecutor;
import sdk.base.core.media.task.TimeoutTaskExecutor;
import sdk.base.core.media.task.TaskTimerTask;

import android.text.TextUtils;

import com.huawei.appgallery.log.Log;
import com.huawei.appgallery.log.LogParam;
import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.HaReportHelper;
import com.huawei.game.common.helper.PlayerServiceHelper;
import com.huawei.game.common.https.BaseContext;
import com.huawei.game.common.https.model.BaseRequest;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.AudioMsgFileInfo;
import com.huawei.game.gmme.model.ChannelInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.ServiceParams;
import com.huawei.game.gmme.model.VoiceParam;
import com.huawei.game.gmme.task.manger.TaskExcuteManager;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.jos.manager.InnerActivityManager;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Timer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The voiceEngine, imEngine and audioEngine fields are inherited from GameMediaEngine and may each
 * be null; registration treats null as an absent module, and forwarding goes through
 * EngineDefaults.
 */
public class GameMediaEngineImpl extends GameMediaEngine {
    public static final String TAG = "GameMediaEngineImpl";

    /**
     * Created eagerly. A successful create returns this same object, and several methods read or
     * write its fields through instance rather than this.
     */
    public static GameMediaEngineImpl instance = new GameMediaEngineImpl();

    /**
     * Written by setServiceToken and read by logout, so a logout during teardown sends whatever
     * token the last login stored. releaseResource resets it to null.
     */
    public volatile String serviceToken = null;

    /**
     * Passed to HiAnalytics initialisation after login; releaseResource does not reset this field,
     * only EngineSession.
     */
    public volatile String playerId = null;

    /**
     * Starts as an empty object so that getEngineParams and logout never see null before the first
     * create; initContext replaces it.
     */
    public volatile EngineCreateParams engineParams = new EngineCreateParams();

    /**
     * Created by startPollingTask and cancelled then nulled by clearTimer, so at most one timer is
     * held at a time.
     */
    public Timer heartBeatTimer;

    /**
     * getGameMediaEngine reads getCollectUrl from this right after a successful login, so it must
     * be set by then; otherwise the NullPointerException reaches createEngine, which returns null.
     */
    public ServiceParams serviceParams = null;

    public IGameMMEEventHandler gmmeEventHandler = null;

    /**
     * Set true only at the very end of a full create; a later create that sees true tears the
     * previous session down first.
     */
    public volatile boolean hasLogin = false;

    /**
     * Serialises create and destroy. Create waits for it, while destroy gives up at once if
     * another thread holds it.
     */
    public final ReentrantLock createEngineLock = new ReentrantLock();

    public static GameMediaEngineImpl getInstance() {
        return instance;
    }

    /**
     * Any exception on the create path, including one thrown from a handler callback, is logged
     * and turned into a null return, and onCreate may or may not have fired by then.
     */
    public GameMediaEngine createEngine(EngineCreateParams params, IGameMMEEventHandler handler) {
        try {
            createEngineLock.lock();
            return getGameMediaEngine(params, handler);
        } catch (Exception e) {
            LogUtil.e(TAG, "createEngine failed. The exception is " + e.getMessage());
            return null;
        } finally {
            createEngineLock.unlock();
        }
    }

    /**
     * Each failure returns null. With a null handler no callback is possible, so only the log
     * records the cause.
     */
    private GameMediaEngineImpl getGameMediaEngine(EngineCreateParams params, IGameMMEEventHandler handler) {
        LogUtil.i(TAG, "create engine start, buildType: release");
        if (handler == null) {
            LogUtil.e(TAG, "create engine failed by IGameMMEEventHandler is null");
            return null;
        }

        // From here on every callback goes through the proxy, so the param-error, login-error and
        // success onCreate calls are all routed through EventHandlerInvocationHandler.
        handler = getProxy(new EventHandlerWrapper(handler));
        if (handler == null) {
            LogUtil.e(TAG, "create engine failed by IGameMMEEventHandler proxy is null");
            return null;
        }

        if (!isValidCreateParam(params)) {
            LogUtil.e(TAG, "create engine failed by EngineCreateParams is null or invalid");
            handler.onCreate(GmmeErrCode.GAME_AUDIO_ENGINE_PARAM_ERROR.getCode(),
                GmmeErrCode.GAME_AUDIO_ENGINE_PARAM_ERROR.toString());
            return null;
        }

        // Replacing a live session runs logout and destroys the module engines with the old token,
        // and the old handler gets no onDestroy.
        if (hasLogin) {
            doDestroy(false);
        }

        // Runs before login, so logging, BaseContext and EngineSession already hold the new
        // params, and the new proxy is installed as gmmeEventHandler even if login then fails.
        initContext(params, handler);

        // Zero means success. Any other code goes to onCreate unchanged, and the create event is
        // reported as 1, while the success path reports 0 later from startPollingAndReport.
        int errCode = PlayerServiceHelper.syncLogin(params);
        if (errCode != 0) {
            LogUtil.e(TAG, "create engine failed by login failed. errCode:" + errCode);
            handler.onCreate(errCode, "create Engine failed by login failed");
            HaReportHelper.reportCreateEngineEvent(1);
            return null;
        }

        HaReportHelper.initHiAnalytics(params, serviceParams.getCollectUrl(), GameMediaEngine.getVersion(), playerId);

        // Drops tasks registered by an earlier session; startPollingTask registers the heartbeat
        // and timeout tasks again once the modules are up.
        TaskExcuteManager.clearAllTask();

        // The engines initialize in the order voice, IM, audio, and the first failure stops the
        // chain. Only the audio step reports onCreate and the create event itself on failure. A
        // failure logs out and destroys the engines without onDestroy.
        if (!registerEngine(params, handler)) {
            doDestroy(false);
            return null;
        }

        // Asynchronous, so the success onCreate below can reach the app before the timer starts
        // and before the success event is reported.
        finishCreate();

        hasLogin = true;
        // Reads the handler that initContext stored, which is the proxy built above.
        instance.getGmmeEventHandler().onCreate(CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());
        LogUtil.i(TAG, "create engine success, buildType: release");
        return instance;
    }

    /**
     * Only the open id and context are checked; every other field of the params passes through
     * unchecked to login and the modules.
     */
    private boolean isValidCreateParam(EngineCreateParams params) {
        return params != null && !TextUtils.isEmpty(params.getOpenId())
            && params.getContext() != null;
    }

    private boolean registerEngine(EngineCreateParams params,
        IGameMMEEventHandler handler) {
        // The && chain short-circuits, so for example an IM init that returns false means audio
        // init is never attempted.
        return registerVoiceEngine(params, handler)
            && registerImEngine(params, handler)
            && registerAudioEngine(params, handler);
    }

    private void finishCreate() {
        // startPollingAndReport runs on the SDK default thread pool, not on the caller's thread.
        Tasks.callInBackground(SdkThreadPool.DEFAULT_THREAD_POOL.defaultExecutor(), this::startPollingAndReport);
    }

    /**
     * The returned 0 only fills the Callable result that Tasks.callInBackground expects.
     */
    private Integer startPollingAndReport() {
        startPollingTask();
        HaReportHelper.reportCreateEngineEvent(0);
        return 0;
    }

    /**
     * Both logcat and file output are always enabled. An empty log path simply leaves the log
     * directory unset, so Log chooses its own.
     */
    private void logInit(EngineCreateParams params) {
        LogParam logParam;
        if (TextUtils.isEmpty(params.getLogPath())) {
            logParam = LogParam.Builder.newBuilder().addLogNode(Log.LOGCAT_NODE).addLogNode(Log.FILE_NODE).build();
        } else {
            logParam = LogParam.Builder.newBuilder()
                .setLogDir(params.getLogPath())
                .addLogNode(Log.LOGCAT_NODE)
                .addLogNode(Log.FILE_NODE)
                .build();
        }
        Log.init(params.getContext(), logParam);
    }

    private IGameMMEEventHandler getProxy(IGameMMEEventHandler handler) {
        // The proxy implements only the interfaces the wrapper's class declares directly, as
        // getInterfaces returns them, and each call is passed to EventHandlerInvocationHandler
        // holding the wrapper.
        return (IGameMMEEventHandler) Proxy.newProxyInstance(GameMediaEngineImpl.class.getClassLoader(),
            handler.getClass().getInterfaces(), new EventHandlerInvocationHandler(handler));
    }

    private void initContext(EngineCreateParams engineCreateParams, IGameMMEEventHandler handler) {
        logInit(engineCreateParams);
        BaseContext.init(engineCreateParams.getContext());
        InnerActivityManager.get().init(engineCreateParams.getContext());
        instance.setGmmeEventHandler(handler);

        // The field and EngineSession get the same params object, so code reading either sees the
        // new session's values.
        engineParams = engineCreateParams;
        EngineSession.getInstance().setEngineCreateParams(engineCreateParams);
    }

    private boolean registerAudioEngine(EngineCreateParams params,
        IGameMMEEventHandler handler) {
        try {
            // If the module class is absent, ClassNotFoundException is logged as a warning and the
            // method returns true, so the create continues without audio.
            Class.forName("com.huawei.game.gmme.audio.GameAudioEngineImpl");
            // A present module whose field is still null also counts as success. Only an init
            // returning false fails, and the caller then calls doDestroy(false).
            if (audioEngine != null && !audioEngine.init(params, handler)) {
                LogUtil.e(TAG, "Audio engine init failed");
                handler.onCreate(GmmeErrCode.GAME_AUDIO_ENGINE_INIT_FAIL.getCode(),
                    "Audio engine init failed");
                HaReportHelper.reportCreateEngineEvent(1);
                return false;
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "initVoiceRoom ClassNotFoundException:" + e.getException());
        }
        return true;
    }

    private boolean registerVoiceEngine(EngineCreateParams params,
        IGameMMEEventHandler handler) {
        try {
            // Same probe as the audio step: a missing class or null field lets the create
            // continue.
            Class.forName("com.huawei.game.gmme.voice.GameVoiceEngineImpl");
            // A false return here sends no onCreate; the app sees only createEngine returning
            // null, and the IM and audio steps are skipped.
            if (voiceEngine != null && !voiceEngine.init(params, handler)) {
                return false;
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "initVoiceRoom ClassNotFoundException:" + e.getException());
        }
        return true;
    }

    private boolean registerImEngine(EngineCreateParams params,
        IGameMMEEventHandler handler) {
        try {
            // The IM module follows the voice rules: absent or null means skip, and only an init
            // returning false stops the create.
            Class.forName("com.huawei.game.gmme.im.GameIMEngineImpl");
            if (imEngine != null && !imEngine.init(params, handler)) {
                return false;
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "initImEngine ClassNotFoundException:" + e.getException());
        }
        return true;
    }

    public void destroyEngine() {
        // The lock is only released when it was acquired here
        try {
            // tryLock returns at once. If a create is running on another thread, this destroy is
            // dropped with only a warning, while the thread that holds the lock can still reenter.
            if (!createEngineLock.tryLock()) {
                LogUtil.w(TAG, "get lock failed when destoryEngine.");
                return;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "destroyEngine failed. The error is " + e.getMessage());
            return;
        }
        try {
            // true means the app's handler receives onDestroy once teardown completes.
            doDestroy(true);
        } catch (Exception e) {
            LogUtil.e(TAG, "destroyEngine failed. The error is " + e.getMessage());
        } finally {
            createEngineLock.unlock();
        }
    }

    /**
     * The teardown order matters. The timer stops first, then logout runs while serviceToken and
     * engineParams are still set, then the engines are destroyed, and only then does
     * releaseResource clear the token and hasLogin. isNeedNotify is false when a new createEngine
     * replaces the old session or fails to start its engines, so onDestroy is not raised then.
     */
    private void doDestroy(boolean isNeedNotify) {
        LogUtil.i(TAG, "destroy engine start");
        clearTimer();
        logout();
        // The module engines go through EngineDefaults, so a null module field still gets a
        // destroy call on whatever engine it returns.
        EngineDefaults.voiceEngineOrDefault(voiceEngine).destroy();
        EngineDefaults.imEngineOrDefault(imEngine).destroy();
        EngineDefaults.audioEngineOrDefault(audioEngine).destroy();
        releaseResource();
        // The destroy event is always reported as 0, because teardown has no failure branch here.
        HaReportHelper.reportDestroyEngineEvent(0);
        LogUtil.i(TAG, "destroy engine success");
        // releaseResource leaves the handler in place, so it is null only if no create has ever
        // got as far as initContext.
        if (gmmeEventHandler != null && isNeedNotify) {
            gmmeEventHandler.onDestroy(CommonErrorCode.SUCCESS.getCode(),
                CommonErrorCode.SUCCESS.getMsg());
        }
    }

    private void clearTimer() {
        // The heartbeat start time is reset to now even when no timer was running.
        RefreshEvent.getInstance().setHeartStartTime(System.currentTimeMillis());
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }

    private void logout() {
        // Built from the current token and app id before releaseResource clears them; syncLogout
        // blocks the calling thread, which may be the one holding createEngineLock.
        BaseRequest request = new BaseRequest()
            .methodSet(GmmeConstants.Method.METHOD_LOGOUT)
            .serviceTokenSet(getServiceToken())
            .appIdSet(engineParams.getAgcAppId())
            .requestIdSet()
            .sdkVersionCodeSet(GameMediaEngine.getVersion());
        PlayerServiceHelper.syncLogout(request);
    }

    /**
     * Clearing EngineSession also drops the heartbeat period and service params, while the
     * engineParams and playerId fields keep their values until the next create.
     */
    private void releaseResource() {
        serviceToken = null;
        hasLogin = false;
        EngineSession.getInstance().clear();
    }

    private void startPollingTask() {
        // Cancels any earlier timer so that a second start never leaves two timers ticking.
        clearTimer();
        // This is the period that calHeartbeatPeriod stored when the service params arrived; the
        // timer below ticks at DEFAULT_HEARTBEAT_PERIOD no matter what this value is.
        long period = EngineSession.getInstance().getHeartBeatPeriod();
        TaskExcuteManager.registerTask(new HeartbeatTaskExecutor(), period);
        TaskExcuteManager.registerTask(new TimeoutTaskExecutor(), period);

        // A no-argument Timer runs TaskTimerTask on its own non-daemon thread, first with delay 0,
        // until clearTimer cancels it.
        heartBeatTimer = new Timer();
        heartBeatTimer.scheduleAtFixedRate(new TaskTimerTask(), 0, GmmeConstants.HeartbeatPeriod.DEFAULT_HEARTBEAT_PERIOD);
    }

    public IGameMMEEventHandler getGmmeEventHandler() {
        return this.gmmeEventHandler;
    }

    public void setGmmeEventHandler(IGameMMEEventHandler gmmeEventHandler) {
        this.gmmeEventHandler = gmmeEventHandler;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    /**
     * logout reads the field, and other session code reads the EngineSession copy, so both are
     * written together.
     */
    public void setServiceToken(String token) {
        this.serviceToken = token;
        EngineSession.getInstance().setServiceToken(token);
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
        EngineSession.getInstance().setPlayerId(playerId);
    }

    /**
     * serviceParams must not be null, since it is used in the log line. The derived period is
     * stored in EngineSession before the params themselves.
     */
    public void setServiceParams(ServiceParams serviceParams) {
        this.serviceParams = serviceParams;
        LogUtil.i(TAG, "setServiceParams getHeartbeatPeriod:" + serviceParams.getHeartbeatPeriod());
        calHeartbeatPeriod(serviceParams);
        EngineSession.getInstance().setServiceParams(serviceParams);
    }

    /**
     * For example, a heartbeatPeriod of 30 becomes 30 * SECOND_MILLISECOND_LEVEL, while a missing
     * value falls back to TASK_EXCUTE_PERIOD.
     */
    private void calHeartbeatPeriod(ServiceParams serviceParams) {
        Long heartbeatPeriod = serviceParams.getHeartbeatPeriod();
        // The period is given in seconds; the default is 10 seconds
        long period = heartbeatPeriod == null
            ? GmmeConstants.HeartbeatPeriod.TASK_EXCUTE_PERIOD
            : heartbeatPeriod.longValue() * GmmeConstants.HeartbeatPeriod.SECOND_MILLISECOND_LEVEL;
        EngineSession.getInstance().setHeartBeatPeriod(period);
    }

    @Override
    public void startRecordAudioMsg(String filePath) {
        // Every operation goes to the engine that EngineDefaults returns for the possibly null
        // module field.
        EngineDefaults.audioEngineOrDefault(audioEngine).startRecordAudioMsg(filePath);
    }

    @Override
    public void stopRecordAudioMsg() {
        EngineDefaults.audioEngineOrDefault(audioEngine).stopRecordAudioMsg();
    }

    @Override
    public void playAudioMsg(String filePath) {
        EngineDefaults.audioEngineOrDefault(audioEngine).playAudioMsg(filePath);
    }

    /**
     * An IOException from the chosen audio engine passes straight to the caller.
     */
    @Override
    public AudioMsgFileInfo getAudioMsgFileInfo(String filePath) throws IOException {
        return EngineDefaults.audioEngineOrDefault(audioEngine).getAudioMsgFileInfo(filePath);
    }

    @Override
    public void stopPlayAudioMsg() {
        EngineDefaults.audioEngineOrDefault(audioEngine).stopPlayAudioMsg();
    }

    @Override
    public void startRecordAudioToText(VoiceParam voiceParam) {
        EngineDefaults.audioEngineOrDefault(audioEngine).startRecordAudioToText(voiceParam);
    }

    @Override
    public void stopRecordAudioToText() {
        EngineDefaults.audioEngineOrDefault(audioEngine).stopRecordAudioToText();
    }

    @Override
    public void uploadAudioMsgFile(String filePath, int timeout) {
        EngineDefaults.audioEngineOrDefault(audioEngine).uploadAudioMsgFile(filePath, timeout);
    }

    @Override
    public void downloadAudioMsgFile(String fileId, String filePath, int timeout) {
        EngineDefaults.audioEngineOrDefault(audioEngine).downloadAudioMsgFile(fileId, filePath, timeout);
    }

    /**
     * Room, mute, forbid, mic and speaker-detection calls all go to the voice module, or to the
     * engine EngineDefaults returns when it is null.
     */
    @Override
    public void joinNationalRoom(String roomId, int roomRole) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).joinNationalRoom(roomId, roomRole);
    }

    @Override
    public void joinTeamRoom(String roomId) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).joinTeamRoom(roomId);
    }

    @Override
    public Room getRoom(String roomId) {
        return EngineDefaults.voiceEngineOrDefault(voiceEngine).getRoom(roomId);
    }

    @Override
    public void switchRoom(String roomId) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).switchRoom(roomId);
    }

    @Override
    public void mutePlayer(String roomId, String playerId, boolean isMuted) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).mutePlayer(roomId, playerId, isMuted);
    }

    @Override
    public void muteAllPlayers(String roomId, boolean isMuted) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).muteAllPlayers(roomId, isMuted);
    }

    @Override
    public void forbidAllPlayers(String roomId, boolean forbid) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).forbidAllPlayers(roomId, forbid);
    }

    @Override
    public void forbidPlayer(String roomId, String playerId, boolean forbid) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).forbidPlayer(roomId, playerId, forbid);
    }

    @Override
    public int enableMic(boolean enable) {
        // The int result comes straight from whichever voice engine EngineDefaults selected.
        return EngineDefaults.voiceEngineOrDefault(voiceEngine).enableMic(enable);
    }

    @Override
    public void leaveRoom(String roomId, String ownerId) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).leaveRoom(roomId, ownerId);
    }

    @Override
    public void transferOwner(String roomId, String ownerId) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).transferOwner(roomId, ownerId);
    }

    @Override
    public void enableSpeakersDetection(String roomId, int intervalMs) {
        EngineDefaults.voiceEngineOrDefault(voiceEngine).enableSpeakersDetection(roomId, intervalMs);
    }

    /**
     * Channel and text-message calls go to the IM module in the same way.
     */
    @Override
    public void joinGroupChannel(String channelId) {
        EngineDefaults.imEngineOrDefault(imEngine).joinGroupChannel(channelId);
    }

    @Override
    public ChannelInfo getChannelInfo(String channelId) {
        return EngineDefaults.imEngineOrDefault(imEngine).getChannelInfo(channelId);
    }

    @Override
    public void leaveChannel(String channelId) {
        EngineDefaults.imEngineOrDefault(imEngine).leaveChannel(channelId);
    }

    @Override
    public void sendTextMsg(String channelId, int msgType, String content) {
        EngineDefaults.imEngineOrDefault(imEngine).sendTextMsg(channelId, msgType, content);
    }

    /**
     * Before the first create this is the empty object set at field initialisation, and after a
     * destroy it is still the last session's params.
     */
    public EngineCreateParams getEngineParams() {
        return engineParams;
    }
}
