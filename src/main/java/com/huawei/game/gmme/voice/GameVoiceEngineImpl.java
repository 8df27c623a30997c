/*
 * Singleton voice-engine facade: each public room or player call takes outer ids, is handed to the
 * shared operate thread pool, and there has its ids converted (outer to inner room id, open id to
 * player id, platform-normalized) before delegating to RoomController or PlayerMuteController.
 * init wires the application's event handler, creates the RtcEngine only once, and registers the
 * heartbeat and player-command polling tasks. If handing a call to the pool throws, the failure is
 * reported on the caller's thread through the matching callback on the handler stored by init, so
 * init has to run first. Engine state (RTC proxy, connection map, room caches, joiner and rollback
 * room ids) lives here and is exposed through accessors, and destroy tears the HRTC engine down
 * and clears the id maps.
 */
package com.huawei.game.gmme.voice;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.helper.ConvertRoomIdHelper;
import com.huawei.game.common.helper.GmmeRemoteRtnHelper;
import com.huawei.game.common.helper.HaReportHelper;
import com.huawei.game.common.lock.DynamicLockProxy;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.common.utils.StringUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.internal.api.GameVoiceEngine;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServiceParams;
import com.huawei.game.gmme.task.manger.TaskExcuteManager;
import com.huawei.game.gmme.voice.core.audio.PlayerMuteController;
import com.huawei.game.gmme.voice.core.constant.RoomRole;
import com.huawei.game.gmme.voice.core.rtc.RtcConnection;
import com.huawei.game.gmme.voice.core.rtc.RtcConnectionEventHandler;
import com.huawei.game.gmme.voice.core.rtc.RtcEngine;
import com.huawei.game.gmme.voice.core.task.impl.HeartbeatTask;
import com.huawei.game.gmme.voice.core.task.impl.PlayerCommandTask;
import com.huawei.game.gmme.voice.rtc.handler.RoomController;
import com.huawei.game.gmme.voice.rtc.handler.GameVoiceEventHandler;
import com.huawei.game.gmme.voice.rtc.handler.RtcEventAdapter;
import com.huawei.rtc.HRTCEngine;
import com.huawei.rtc.internal.HRTCEngineImpl;
import com.huawei.rtc.models.HRTCEngineConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameVoiceEngineImpl extends GameVoiceEngine {


    private static final String TAG = GameVoiceEngineImpl.class.getSimpleName();

    /**
     * Assigned before the static block below runs, because static initializers execute in textual
     * order.
     */
    private static final GameVoiceEngineImpl INSTANCE = new GameVoiceEngineImpl();

    /**
     * Written by init only while null and reset by releaseResource; volatile so pool threads see
     * the caller thread's write.
     */
    private volatile RtcEngine rtcEngineProxy = null;

    /**
     * Only read and written through its accessors in this class.
     */
    private volatile String needRollBackRoom;

    /**
     * Set through setJoinerRoom and reset to null by releaseResource.
     */
    private volatile String joinerRoom;

    /**
     * volatile covers only the reference, not the HashMap contents; releaseResource clears it in
     * place, so references from getConnectionMap keep pointing at the same map.
     */
    private volatile Map<String, RtcConnection> connectionMap = new HashMap<>();

    /**
     * Can be swapped whole by setRoomPlayerCache; releaseResource leaves it untouched, so entries
     * survive destroy.
     */
    private volatile Map<String, List<String>> roomPlayerCache = new HashMap<>();

    /**
     * Same lifecycle as roomPlayerCache: replaceable by setter and not cleared on destroy.
     */
    private volatile Map<String, String> roomOwnerCache = new HashMap<>();

    /**
     * Built during field initialization and given this instance, before the constructor body runs.
     */
    private final RoomController roomController = new RoomController(this);

    private final PlayerMuteController muteController = new PlayerMuteController(this);

    /**
     * Passed to RtcEngine.create in init as the engine-level event handler.
     */
    private final RtcEventAdapter rtcEngineEventHandler = new RtcEventAdapter();

    /**
     * Wrapped by DynamicLockProxy.getLockProxy; init pushes the application's handler into it on
     * every call.
     */
    private final RtcConnectionEventHandler rtcConnectionEventHandler =
            DynamicLockProxy.getLockProxy(new GameVoiceEventHandler());

    /**
     * Stays null until init; every failure path of the async wrappers calls it.
     */
    private IGameMMEEventHandler gmmeEventHandler = null;

    /**
     * Private so that INSTANCE is the only object.
     */
    private GameVoiceEngineImpl() {
    }

    public static GameVoiceEngineImpl getInstance() {
        return INSTANCE;
    }

    static {
        // Registers the singleton with GameMediaEngine when this class is first initialized, for
        // example on the first getInstance call.
        GameMediaEngine.initVoiceRoom(INSTANCE);
    }

    @Override
    public boolean init(final EngineCreateParams engineCreateParams, IGameMMEEventHandler handler) {
        LogUtil.i(TAG, "voice engine init start");
        INSTANCE.setGmmeEventHandler(handler);
        rtcConnectionEventHandler.setEventHandler(handler);
        if (rtcEngineProxy == null) {
            setRTCEngineProxy(RtcEngine.create(toRtcConfig(engineCreateParams),
                    rtcEngineEventHandler));
        }
        // Second check catches RtcEngine.create returning null, so the engine is neither half set
        // up nor polled.
        if (rtcEngineProxy == null) {
            LogUtil.e(TAG, "Voice engine init failed by RTC engine create error");
            handler.onCreate(GmmeErrCode.GAME_AUDIO_ENGINE_INIT_FAIL.getCode(), "Voice engine init failed by RTC engine create error");
            HaReportHelper.reportCreateEngineEvent(1);
            return false;
        }
        startPollingTask();
        LogUtil.i(TAG, "voice engine init success");
        return true;
    }

    /**
     * The app id comes from the session's service params, not from engineCreateParams. Country
     * code and debug log level are fixed, and the log flag, path, size and context are copied from
     * the params.
     */
    private HRTCEngineConfig toRtcConfig(EngineCreateParams engineCreateParams) {
        HRTCEngineConfig config = new HRTCEngineConfig();
        String appId = getInstance().getServiceParams().getRtcAppId();
        LogUtil.e(TAG, "engine init rtcAppId:" + appId);
        config.setContext(engineCreateParams.getContext());
        config.setAppId(appId);
        config.setCountryCode("CN");
        config.setLogEnable(engineCreateParams.isLogEnable());
        config.setLogLevel(HRTCEngineConfig.HRTCLogLevel.HRTC_LOG_LEVEL_DEBUG);
        config.setLogPath(engineCreateParams.getLogPath());
        config.setLogSize(engineCreateParams.getLogSize());
        // The constant is on the left, so a null appId gives false rather than throwing. When it
        // matches either value, the HRTC engine singleton's testConfig is called before the config
        // is used.
        if ("<test-rtc-app-id>".equals(appId) || "<mirror-rtc-app-id>".equals(appId)) {
            HRTCEngineImpl.getInstance().testConfig("gamma");
        }
        return config;
    }

    private void startPollingTask() {
        // The heartbeat period is read from EngineSession at registration time.
        TaskExcuteManager.registerTask(
                new HeartbeatTask(), EngineSession.getInstance().getHeartBeatPeriod());
        // The service token is read once here and handed to the task, so a token set later in
        // EngineSession is not seen by this task instance.
        TaskExcuteManager.registerTask(
                new PlayerCommandTask(INSTANCE.getServiceToken()), 1000L);
    }

    @Override
    public void joinTeamRoom(String outerRoomId) {
        LogUtil.i(TAG, "joinTeamRoom. The roomId is " + outerRoomId);

        try {
            // execute returns at once and results arrive later through the handler. The catch
            // covers only submission failures; exceptions thrown inside doJoinTeamRoom occur on
            // the pool thread and never reach it.
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(() -> doJoinTeamRoom(outerRoomId));
        } catch (Exception e) {
            LogUtil.e(TAG, "joinTeamRoom failed, " + e.getMessage());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(e);
            // This failure callback receives the outer room id as given, while leaveRoom,
            // switchRoom and transferOwner report the inner id.
            gmmeEventHandler.onJoinTeamRoom(outerRoomId, rtn.getCode(), rtn.getMsg());
        }
    }

    @Override
    public void joinNationalRoom(String outerRoomId, int roomRole) {
        LogUtil.i(TAG, "joinNationalRoom. The roomId is " + outerRoomId + ". roleType is" + roomRole);
        try {
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(() -> doJoinNationalRoom(outerRoomId, roomRole));
        } catch (Exception e) {
            LogUtil.e(TAG, "joinNationalRoom failed, " + e.getMessage());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(e);
            gmmeEventHandler.onJoinNationalRoom(outerRoomId, rtn.getCode(), rtn.getMsg());
        }
    }

    @Override
    public void leaveRoom(String outerRoomId, String ownerPlayerId) {
        LogUtil.i(TAG, "leaveRoom. The roomId is " + outerRoomId + ". ownerId is " + ownerPlayerId);
        try {
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor().execute(() -> doLeaveRoom(outerRoomId, ownerPlayerId));
        } catch (Exception e) {
            LogUtil.e(TAG, "leaved outerRoomId:" + outerRoomId + ", ownerId:" + ownerPlayerId
                    + " failed," + e.getMessage());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(e);
            // Reports the inner room id without platform normalization, unlike the mute and forbid
            // failure callbacks.
            gmmeEventHandler.onLeaveRoom(ConvertRoomIdHelper.getInnerRoomId(outerRoomId), rtn.getCode(), rtn.getMsg());
        }
    }

    @Override
    public synchronized void destroy() {
        INSTANCE.doDestroy();
    }

    @Override
    public Room getRoom(String outerRoomId) {
        Room room = roomController
                .getRoom(StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)));
        room.setRoomId(outerRoomId);
        return room;
    }

    @Override
    public void mutePlayer(String outerRoomId, String openId, boolean mute) {
        LogUtil.i(TAG, "mutePlayer. The roomId is " + outerRoomId + ". The openId is " + openId
                + ". isMuted is " + mute);
        try {
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor()
                    .execute(() -> doMutePlayer(outerRoomId, openId, mute));
        } catch (Exception e) {
            LogUtil.e(TAG, "mutePlayer failed, " + e.getMessage());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(e);
            gmmeEventHandler.onMutePlayer(
                    StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)),
                    StringUtil.platformNormalization(openId), mute, rtn.getCode(), rtn.getMsg());
        }
    }

    @Override
    public void forbidPlayer(String outerRoomId, String openId, boolean forbid) {
        LogUtil.i(TAG, "forbidPlayer. The roomId is " + outerRoomId + ". The openId is " + openId
                + ". isForbidden is " + forbid);
        try {
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor()
                    .execute(() -> doForbidPlayer(outerRoomId, openId, forbid));
        } catch (Exception e) {
            LogUtil.e(TAG, "forbidPlayer failed, " + e.getMessage());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(e);
            gmmeEventHandler.onForbidPlayer(
                    StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)),
                    StringUtil.platformNormalization(openId), forbid, rtn.getCode(), rtn.getMsg());
        }

    }

    @Override
    public void switchRoom(String outerRoomId) {
        LogUtil.i(TAG, "switchRoom. The roomId is " + outerRoomId);
        try {
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor()
                    .execute(() -> doSwitchRoom(outerRoomId));
        } catch (Exception e) {
            LogUtil.e(TAG, "switchRoom failed, " + e.getMessage());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(e);
            gmmeEventHandler.onSwitchRoom(
                    ConvertRoomIdHelper.getInnerRoomId(outerRoomId), rtn.getCode(), rtn.getMsg());
        }
    }

    @Override
    public void muteAllPlayers(String outerRoomId, boolean mute) {
        LogUtil.i(TAG, "muteAllPlayers. The roomId is " + outerRoomId + ". isMuted is " + mute);
        try {
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor()
                    .execute(() -> doMuteAllPlayers(outerRoomId, mute));
        } catch (Exception e) {
            LogUtil.e(TAG, "muteAllPlayers failed, " + e.getMessage());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(e);
            // No player list is known when submission fails, so an empty list is reported.
            gmmeEventHandler.onMuteAllPlayers(
                    StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)),
                    new ArrayList<>(), mute, rtn.getCode(), rtn.getMsg());
        }
    }

    @Override
    public void forbidAllPlayers(String outerRoomId, boolean forbid) {
        LogUtil.i(TAG, "forbidAllPlayers. The roomId is " + outerRoomId + ". isForbidden is " + forbid);
        try {
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor()
                    .execute(() -> doForbidAllPlayers(outerRoomId, forbid));
        } catch (Exception e) {
            LogUtil.e(TAG, "forbidAllPlayers failed, " + e.getMessage());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(e);
            // Same failure shape as muteAllPlayers: normalized inner room id and an empty player
            // list.
            gmmeEventHandler.onForbidAllPlayers(
                    StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)),
                    new ArrayList<>(), forbid, rtn.getCode(), rtn.getMsg());
        }
    }

    @Override
    public void transferOwner(String outerRoomId, String openId) {
        LogUtil.i(TAG, "transferOwner. The roomId is " + outerRoomId + ". ownerId is " + openId);
        try {
            SdkThreadPool.OPERATE_THREAD_POOL.defaultExecutor()
                    .execute(() -> doTransferOwner(outerRoomId, openId));
        } catch (Exception e) {
            LogUtil.e(TAG, "transferOwner failed, " + e.getMessage());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(e);
            gmmeEventHandler.onTransferOwner(
                    ConvertRoomIdHelper.getInnerRoomId(outerRoomId), rtn.getCode(), rtn.getMsg());
        }
    }

    /**
     * Synchronous, and returns the controller's code directly. The inner id is not normalized
     * here, unlike in the pooled operations.
     */
    public int changeUserRole(String outerRoomId, int roomRole) {
        String innerRoomId = ConvertRoomIdHelper.getInnerRoomId(outerRoomId);
        return roomController.changeRole(innerRoomId, roomRole);
    }

    @Override
    public int enableMic(boolean enable) {
        LogUtil.i(TAG, "enableMic. The isEnabled is " + enable);
        // Synchronous; the controller's return code is passed straight back.
        return muteController.enableMic(enable);
    }

    @Override
    public void enableSpeakersDetection(String roomId, int intervalMs) {
        if (rtcEngineProxy == null) {
            LogUtil.e(TAG, "rtc engine is null");
            return;
        }
        LogUtil.i(TAG, "enableSpeakersDetection. The roomId is " + roomId + " , interval is " + intervalMs);
        int rtcRetcode = rtcEngineProxy.enableSpeakersDetection(intervalMs);
        if (rtcRetcode != 0) {
            LogUtil.w(TAG, "enableSpeakersDetection failed, rtcRetcode:" + rtcRetcode);
        }
    }

    private void doJoinTeamRoom(String outerRoomId) {
        // Team rooms always join as ROOM_ROLE_JOINER with mode 1; the outer id is normalized but
        // not converted to an inner id before reaching the controller.
        roomController.joinOrCreateRoom(StringUtil.platformNormalization(outerRoomId),
                RoomRole.ROOM_ROLE_JOINER.getValue(), 1);
    }

    private void doJoinNationalRoom(String outerRoomId, int roleType) {
        // National rooms pass the caller's role and mode 2, with the same outer-id handling as
        // team rooms.
        roomController.joinOrCreateRoom(StringUtil.platformNormalization(outerRoomId),
                roleType, 2);
    }

    private void doLeaveRoom(String outerRoomId, String ownerPlayerId) {
        // The room id is converted to inner and normalized; the owner's open id is normalized,
        // then mapped to a player id.
        String roomId = StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId));
        String playerId = ConvertPlayerIdHelper
                .getPlayerIdByOpenId(StringUtil.platformNormalization(ownerPlayerId));
        roomController.leaveRoom(roomId, playerId);
    }

    private void doMutePlayer(String outerRoomId, String openId, boolean muted) {
        // Room id goes outer to inner to normalized; open id goes normalized to player id, the
        // same chain the forbid and transfer paths use.
        muteController.mutePlayer(StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)),
                ConvertPlayerIdHelper.getPlayerIdByOpenId(StringUtil.platformNormalization(openId)), muted);
    }

    private void doForbidPlayer(String outerRoomId, String openId, boolean forbidden) {
        muteController.forbidPlayer(StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)),
                ConvertPlayerIdHelper.getPlayerIdByOpenId(StringUtil.platformNormalization(openId)), forbidden);
    }

    private void doSwitchRoom(String outerRoomId) {
        // Only the room id is converted; the target room is resolved by the controller.
        roomController.switchRoom(StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)));
    }

    private void doMuteAllPlayers(String outerRoomId, boolean muted) {
        muteController.muteAllPlayers(StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)),
                muted);
    }

    private void doForbidAllPlayers(String outerRoomId, boolean forbidden) {
        muteController.forbidAllPlayers(StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)),
                forbidden);
    }

    private void doTransferOwner(String outerRoomId, String openId) {
        roomController.transferOwner(
                StringUtil.platformNormalization(ConvertRoomIdHelper.getInnerRoomId(outerRoomId)),
                ConvertPlayerIdHelper.getPlayerIdByOpenId(StringUtil.platformNormalization(openId)));
    }

    private void doDestroy() {
        // The HA destroy event is reported with 0 after resources are released.
        LogUtil.i(TAG, "log out and destroy engine.");
        releaseResource();
        HaReportHelper.reportDestroyEngineEvent(0);
    }

    private void releaseResource() {
        // The HRTC engine is destroyed before the proxy is nulled, so the next init sees null and
        // creates a fresh engine. needRollBackRoom, the room caches and gmmeEventHandler are left
        // as they are.
        HRTCEngine.destroy();
        joinerRoom = null;
        this.rtcEngineProxy = null;
        this.connectionMap.clear();
        // Clearing both id maps means conversions after destroy start from empty mappings.
        ConvertPlayerIdHelper.clearPlayerIdMap();
        ConvertRoomIdHelper.clearRoomIdMap();
    }

    public RtcEngine getRTCEngineProxy() {
        return rtcEngineProxy;
    }

    /**
     * Returns the live map, not a copy, so callers' changes are visible here.
     */
    public Map<String, RtcConnection> getConnectionMap() {
        return connectionMap;
    }

    public IGameMMEEventHandler getGmmeEventHandler() {
        return gmmeEventHandler;
    }

    /**
     * Also the only way init stores a newly created engine.
     */
    public void setRTCEngineProxy(RtcEngine rtcEngineProxy) {
        this.rtcEngineProxy = rtcEngineProxy;
    }

    public void setGmmeEventHandler(IGameMMEEventHandler gmmeEventHandler) {
        this.gmmeEventHandler = gmmeEventHandler;
    }

    public String getNeedRollBackRoom() {
        return needRollBackRoom;
    }

    public void setNeedRollBackRoom(String needRollBackRoom) {
        this.needRollBackRoom = needRollBackRoom;
    }

    public RtcConnectionEventHandler getRtcConnectionProxyEventHandler() {
        return rtcConnectionEventHandler;
    }

    public void setJoinerRoom(String joinerRoom) {
        this.joinerRoom = joinerRoom;
    }

    public String getJoinerRoom() {
        return joinerRoom;
    }

    public String getServiceToken() {
        // Each session accessor reads EngineSession on every call; nothing is cached in this
        // class.
        return EngineSession.getInstance().getServiceToken();
    }

    public String getPlayerId() {
        return EngineSession.getInstance().getPlayerId();
    }

    public EngineCreateParams getEngineParams() {
        return EngineSession.getInstance().getEngineCreateParams();
    }

    public ServiceParams getServiceParams() {
        return EngineSession.getInstance().getServiceParams();
    }

    public Map<String, List<String>> getRoomPlayerCache() {
        return roomPlayerCache;
    }

    public void setRoomPlayerCache(Map<String, List<String>> roomPlayerCache) {
        // Replaces the reference; anyone still holding the previous map keeps the old object.
        this.roomPlayerCache = roomPlayerCache;
    }

    public Map<String, String> getRoomOwnerCache() {
        return roomOwnerCache;
    }

    public void setRoomOwnerCache(Map<String, String> roomOwnerCache) {
        // Same replacement behavior as setRoomPlayerCache.
        this.roomOwnerCache = roomOwnerCache;
    }
}
