/*
 * Static helpers that run a player's room lifecycle against the backend and the RTC engine.
 * joinRoom asks the backend to join, caches the request under the backend's room id, and then
 * joins the RTC room using the signature the backend returned. leaveRoom leaves the backend first,
 * then the RTC connection, and then points the shared RefreshEvent heartbeat at a remaining room
 * or back to login heartbeats. Room lookups either settle a Task on the HTTPS pool (getRoom) or
 * read the backend Task's outcome directly (fetchRoomInfo). The shared joinRequests map supplies
 * each room's cached role and type until removeJoinRequest drops the entry.
 */
package com.huawei.game.gmme.voice.core.room;

import android.text.TextUtils;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.ConvertPlayerIdHelper;
import com.huawei.game.common.helper.ConvertRoomIdHelper;
import com.huawei.game.common.helper.GmmeRemoteRtnHelper;
import com.huawei.game.common.helper.HaReportHelper;
import com.huawei.game.common.https.HttpsException;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.common.listener.EventNotifyHelper;
import com.huawei.game.common.utils.CollectionUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.Player;
import com.huawei.game.gmme.model.RefreshEvent;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.core.constant.RoomRole;
import com.huawei.game.gmme.voice.core.rtc.RtcConnection;
import com.huawei.game.gmme.voice.core.rtc.RtcConnectionEventHandler;
import com.huawei.game.gmme.voice.core.rtc.RtcEngine;
import com.huawei.game.gmme.voice.heart.notify.VoiceEventListener;
import com.huawei.game.gmme.voice.internal.https.GmmeSdkBackend;
import com.huawei.game.gmme.voice.internal.https.model.JoinRoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.ModifyRoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.RefreshSignatureRequest;
import com.huawei.game.gmme.voice.internal.https.model.RoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.RoomResponse;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.rtc.models.HRTCJoinParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class RoomHelper {
    private static final String TAG = "RoomHelper";
    // 按房间ID缓存的入房请求
    private static final Map<String, JoinRoomRequest> joinRequests = new HashMap<>();

    /**
     * Builds join parameters from the backend room info and joins through a new connection for
     * that room. Returns 0 on success and GAME_AUDIO_ENGINE_INIT_FAIL when there is no engine.
     * Otherwise it reports the RTC code to the app's team or national join callback and returns
     * JOIN_ROOM_FAILED. serverRoomInfo must carry signature info, because the authorization and
     * ctime are read from it.
     */
    private static int joinRtcRoom(ServerRoomInfo serverRoomInfo, RtcEngine rtcEngine,
            RtcConnectionEventHandler rtcCallback, int role, int roomType) {
        LogUtil.d(TAG, "begin to join rtc room");
        if (rtcEngine == null) {
            LogUtil.d(TAG, "engine init is failed, hrtcEngine is null");
            return GmmeErrCode.GAME_AUDIO_ENGINE_INIT_FAIL.getCode();
        }
        HRTCJoinParam params = new HRTCJoinParam();
        params.setUserId(GameVoiceEngineImpl.getInstance().getPlayerId());
        params.setRoomId(serverRoomInfo.getRoomId());
        // 加业务信息，可不加
        params.setOptionalInfo("");
        // roomType 1 maps to scenario 1 and roomType 2 maps to scenario 0; any other type leaves
        // the scenario at the parameter's default.
        if (roomType == 1) {
            params.setScenario(1);
        } else if (roomType == 2) {
            params.setScenario(0);
        }
        params.setAutoSubscribeAudio(true);
        // 直接传openid作为用户名
        params.setUserName(GameVoiceEngineImpl.getInstance().getEngineParams().getOpenId());
        // Only the joiner role value maps to the RTC joiner type; every other role value,
        // including unknown ones, joins as a player.
        params.setRole(
                role == RoomRole.ROOM_ROLE_JOINER.getValue() ? HRTCJoinParam.HRTCRoleType.HRTC_ROLE_TYPE_JOINER
                        : HRTCJoinParam.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER);
        params.setAutoSubscribeVideo(false);
        params.setAuthorization(serverRoomInfo.getSignatureInfo().getSignature());
        params.setCtime(serverRoomInfo.getSignatureInfo().getCtime());
        RtcConnection rtcConnection = rtcEngine.createConnection(serverRoomInfo.getRoomId(), rtcCallback);
        // -1 covers a connection that could not be created, so that case takes the failure branch
        // just like a non-zero join result.
        int ret = -1;
        if (rtcConnection != null) {
            ret = rtcConnection.join(params);
        }

        if (ret == 0) {
            LogUtil.i("join room success");
            return 0;
        } else {
            LogUtil.w(TAG, "join room failed, input violation, rtcRetcode:" + ret);
            // The raw RTC return code is translated into an Rtn before it goes to the app, so
            // callbacks carry the mapped code and message.
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(ret);
            if (roomType == 1) {
                GameVoiceEngineImpl.getInstance().getGmmeEventHandler().onJoinTeamRoom(serverRoomInfo.getRoomId(),
                    rtn.getCode(), rtn.getMsg());
            } else {
                GameVoiceEngineImpl.getInstance().getGmmeEventHandler().onJoinNationalRoom(serverRoomInfo.getRoomId(),
                    rtn.getCode(), rtn.getMsg());
            }
            return GmmeErrCode.JOIN_ROOM_FAILED.getCode();
        }
    }

    /**
     * Asks the backend to set this player's role in roomId and returns 0 when the task succeeded,
     * 1 otherwise. A failure is only logged, and no RTC call is made here.
     */
    public static int changePlayerRole(String roomId, int role) {
        RefreshSignatureRequest request = new RefreshSignatureRequest().playerRoleSet(role);
        request.requestIdSet()
            .sdkVersionCodeSet(GameMediaEngine.getVersion())
            .appIdSet(GameVoiceEngineImpl.getInstance().getEngineParams().getAgcAppId())
            .serviceTokenSet(GameVoiceEngineImpl.getInstance().getServiceToken())
            .methodSet("client.gmme.room.role.set");
        request.setRoomId(roomId);
        Task<BaseResponse> roomTask = GmmeSdkBackend.modifyPlayerRole(request);
        if (!roomTask.isSuccessful()) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(roomTask.getException());
            LogUtil.e(TAG, "service modifyPlayerRole failed!  rtn: " + rtn);
            return 1;
        }
        return 0;
    }

    /**
     * Leaves in a fixed order: backend, then the RTC connection, then local bookkeeping. If either
     * of the first two steps fails, it reports through eventHandler and returns 1 without removing
     * the connection from the map, so the room still counts as joined. rtcConnection is
     * dereferenced and must not be null.
     */
    public static int leaveRoom(String serviceToken, String roomId, String ownerId, RtcConnection rtcConnection,
            IGameMMEEventHandler eventHandler) {
        Task<BaseResponse> leaveRoom = GmmeSdkBackend.leaveRoom(
            buildModifyRequest(serviceToken, roomId, ownerId, "client.gmme.room.leave"));
        if (!leaveRoom.isSuccessful()) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(leaveRoom.getException());
            eventHandler.onLeaveRoom(roomId, rtn.getCode(), rtn.getMsg());
            LogUtil.e("leaveRoom response failed! rtn: " + rtn);
            return 1;
        }

        // A positive leave result is reported to the app as a network error, and a LEAVE_ROOM
        // event notify is also sent.
        if (rtcConnection.leave() > 0) {
            CommonErrorCode code = CommonErrorCode.NET_ERROR;
            eventHandler.onLeaveRoom(roomId, code.getCode(), code.getMsg());
            EventNotifyHelper.sendEventNotify(GmmeConstants.EventType.LEAVE_ROOM, roomId, false, null,
                    new VoiceEventListener());
            return 1;
        }

        Map<String, RtcConnection> connectionMap = GameVoiceEngineImpl.getInstance().getConnectionMap();
        connectionMap.remove(roomId);

        // With no connections left, eventType returns to LOGIN_HEARTBEAT and the room id is
        // cleared, so HeartbeatTask stops sending room heartbeats.
        if (connectionMap.size() == 0) {
            GameVoiceEngineImpl.getInstance().setJoinerRoom(null);
            RefreshEvent.getInstance().setRoomId(null);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.LOGIN_HEARTBEAT);
        } else {
            // Otherwise heartbeats move to the first key the map iterates; e.g. leaving room A
            // while B and C remain points RefreshEvent at whichever of B or C comes first.
            String nextRoomId = connectionMap.keySet().iterator().next();
            // The joiner room is cleared only when it is the room being left; another room's
            // joiner status is kept.
            if (roomId.equals(GameVoiceEngineImpl.getInstance().getJoinerRoom())) {
                GameVoiceEngineImpl.getInstance().setJoinerRoom(null);
            }
            // leaveRoom normal , reset roomId and eventType
            RefreshEvent.getInstance().setRoomId(nextRoomId);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);
        }
        return 0;
    }

    /**
     * Converts backend room info to the public Room and translates owner and player ids to open
     * ids. Null input yields an empty Room, and an empty player list leaves players unset rather
     * than empty.
     */
    private static Room toRoom(ServerRoomInfo serverRoomInfo) {
        Room room = new Room();
        if (serverRoomInfo == null) {
            return room;
        }
        room.setOwnerId(ConvertPlayerIdHelper.getOpenIdByPlayerId(serverRoomInfo.getOwnerId()));
        room.setRoomId(serverRoomInfo.getRoomId());
        room.setRoomType(serverRoomInfo.getRoomType());
        room.setRoomStatus(serverRoomInfo.getStatus());
        if (CollectionUtil.isEmpty(serverRoomInfo.getPlayers())) {
            return room;
        }

        List<Player> players = new ArrayList<>();
        for (ServerPlayerInfo serverPlayerInfo : serverRoomInfo.getPlayers()) {
            String userId = ConvertPlayerIdHelper.getOpenIdByPlayerId(serverPlayerInfo.getPlayerId());
            Player player;
            // Type 1 rooms build players without a role; other types also pass the server's
            // initial role.
            if (serverRoomInfo.getRoomType() == 1) {
                player = new Player(userId, serverPlayerInfo.getIsForbidden());
            } else {
                player = new Player(userId, serverPlayerInfo.getIsForbidden(), serverPlayerInfo.getInitPlayerRole());
            }
            players.add(player);
        }
        room.setPlayers(players);

        return room;
    }

    /**
     * 查找玩家
     *
     * @param playerId 玩家Id
     * @param roomInfo 房间信息
     * @return 玩家信息
     */
    public static ServerPlayerInfo findPlayer(String playerId, ServerRoomInfo roomInfo) {
        if (roomInfo == null || CollectionUtil.isEmpty(roomInfo.getPlayers())) {
            return null;
        }
        // Linear scan using Objects.equals, so a null playerId matches only a player whose id is
        // also null; the first match wins.
        for (ServerPlayerInfo player : roomInfo.getPlayers()) {
            if (!Objects.equals(player.getPlayerId(), playerId)) {
                continue;
            }
            return player;
        }
        return null;
    }

    /**
     * 获取角色的信息
     *
     * @param playerId 角色id
     * @param roomId 房间id
     * @return 玩家信息
     */
    public static ServerPlayerInfo getPlayerInfo(String playerId, String roomId) {
        // Does a fresh backend fetch on every call instead of reading a cache, so a failed fetch
        // returns null, the same as a missing player.
        ServerRoomInfo roomInfo = RoomHelper.fetchRoomInfo(roomId);
        if (roomInfo == null || CollectionUtil.isEmpty(roomInfo.getPlayers())) {
            return null;
        }
        return findPlayer(playerId, roomInfo);
    }

    /**
     * Shared by leaveRoom and transferRoomOwner, and the method string selects the backend
     * operation. The request id is a random UUID with its four dashes removed, leaving 32 hex
     * characters.
     */
    private static ModifyRoomRequest buildModifyRequest(String serviceToken, String roomId, String ownerId,
            String method) {
        ModifyRoomRequest roomRequest = new ModifyRoomRequest();
        roomRequest.setRoomId(roomId);
        roomRequest.setOwnerId(ownerId);
        roomRequest.setMethod(method);
        roomRequest.setRequestId(UUID.randomUUID().toString().replaceAll("-", ""));
        roomRequest.setServiceToken(serviceToken);
        roomRequest.appIdSet(GameVoiceEngineImpl.getInstance().getEngineParams().getAgcAppId())
            .sdkVersionCodeSet(GameMediaEngine.getVersion());
        return roomRequest;
    }

    /**
     * The success and failure listeners both run on the HTTPS pool executor and settle the
     * returned Task. A response with a non-success code therefore still ends as a failed Task (see
     * completeRoomRequest).
     */
    public static Task<Room> getRoom(RoomRequest request) {
        TaskCompletionSource<Room> source = new TaskCompletionSource<>();
        Task<RoomResponse> task = GmmeSdkBackend.getServerRoom(request, true);
        SdkThreadPool pool = SdkThreadPool.HTTPS_THREAD_POOL;
        task.addOnSuccessListener(pool.defaultExecutor(),
                roomResponse -> completeRoomRequest(source, roomResponse))
                .addOnFailureListener(pool.defaultExecutor(),
                        exception -> failRoomRequest(source, exception));
        return source.getTask();
    }

    /**
     * Backend join first, then RTC join. Nothing is returned, so results reach the app only
     * through callbacks and the joinRequests cache.
     */
    public static void joinRoom(JoinRoomRequest request, RtcEngine rtcEngine,
            RtcConnectionEventHandler rtcCallback, int roomType) {
        Task<RoomResponse> roomTask = GmmeSdkBackend.joinRoom(request);
        if (!roomTask.isSuccessful()) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(roomTask.getException());
            if (roomType == 1) {
                GameVoiceEngineImpl.getInstance().getGmmeEventHandler().onJoinTeamRoom(request.getRoomId(),
                    rtn.getCode(), rtn.getMsg());
            } else {
                GameVoiceEngineImpl.getInstance().getGmmeEventHandler().onJoinNationalRoom(request.getRoomId(),
                    rtn.getCode(), rtn.getMsg());
            }
            LogUtil.e(TAG, "Call joinRoom failed! rtn: " + rtn);

            // After a failed backend join, a room the engine marks for rollback has its role set
            // back to joiner.
            if (GameVoiceEngineImpl.getInstance().getNeedRollBackRoom() != null) {
                GameVoiceEngineImpl.getInstance().changeUserRole(
                    GameVoiceEngineImpl.getInstance().getNeedRollBackRoom(), RoomRole.ROOM_ROLE_JOINER.getValue());
            }
            return;
        }
        ServerRoomInfo serverRoomInfo = roomTask.getResult().getRoomInfo();
        // A successful response without room info ends the join silently: no RTC join, no callback
        // and nothing cached.
        if (serverRoomInfo == null) {
            return;
        }
        // Records which caller room id belongs to the backend's room id, because everything after
        // this point is keyed by the backend id.
        ConvertRoomIdHelper.putInnerOuterRoomId(serverRoomInfo.getRoomId(), request.getRoomId());

        // 设置角色
        for (ServerPlayerInfo playerInfo : serverRoomInfo.getPlayers()) {
            if (playerInfo != null && TextUtils.equals(playerInfo.getPlayerId(),
                GameVoiceEngineImpl.getInstance().getPlayerId())) {
                request.setPlayerRole(playerInfo.getPlayerRole());
                break;
            }
        }
        // Cached before the RTC join, so getRoomRole and getRoomType see this request even if the
        // RTC join then fails.
        joinRequests.put(serverRoomInfo.getRoomId(), request);

        int ret = joinRtcRoom(serverRoomInfo, rtcEngine, rtcCallback, request.getPlayerRole(), roomType);
        // Only a successful RTC join is reported here; joinRtcRoom has already sent failures to
        // the app's callbacks.
        if (ret == 0) {
            HaReportHelper.reportCreateOrJoinRoomEvent(serverRoomInfo.getRoomId(), 0,
                GameVoiceEngineImpl.getInstance().getPlayerId());
        }
    }

    /**
     * A delivered response with a non-success rtnCode becomes an HttpsException that carries the
     * mapped message and code, so callers see one failure path for both cases.
     */
    private static void completeRoomRequest(TaskCompletionSource<Room> source, RoomResponse roomResponse) {
        if (!roomResponse.isSuccess()) {
            LogUtil.e(TAG, "service getRoom failed! rtnCode= " + roomResponse.getRtnCode() + ", errMsg= "
                    + roomResponse.getMsg());
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(roomResponse.getRtnCode());
            source.setException(new HttpsException(rtn.getMsg(), rtn.getCode()));
            return;
        }

        ServerRoomInfo serverRoomInfo = roomResponse.getRoomInfo();
        // toRoom turns null room info into an empty Room, so a success without info still
        // completes with a result.
        source.setResult(toRoom(serverRoomInfo));
    }

    private static void failRoomRequest(TaskCompletionSource<Room> source, Exception e) {
        LogUtil.e("Call getRoom failed! errMsg= " + e.getMessage());
        // The original exception is passed through unchanged; only the remote-code branch above
        // builds a new one.
        source.setException(e);
    }

    public static void removeJoinRequest(String roomId) {
        // A null roomId clears every cached request; otherwise only that room's entry is dropped.
        if (roomId == null) {
            joinRequests.clear();
        } else {
            joinRequests.remove(roomId);
        }
    }

    /**
     * Success is only logged. On failure, the heartbeat is pointed at roomId as a room heartbeat
     * and the app gets onTransferOwner with the mapped code.
     */
    public static void transferRoomOwner(String serviceToken, String roomId, String ownerId) {
        Task<BaseResponse> transfer = GmmeSdkBackend.transferOwner(
            buildModifyRequest(serviceToken, roomId, ownerId, "client.gmme.room.change"));
        if (transfer.isSuccessful()) {
            LogUtil.i(TAG, "transferOwner success! ownerId: " + ownerId);
        } else {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(transfer.getException());
            RefreshEvent.getInstance().setRoomId(roomId);
            RefreshEvent.getInstance().setEventType(GmmeConstants.EventType.ROOM_HEARTBEAT);
            GameVoiceEngineImpl.getInstance().getGmmeEventHandler().onTransferOwner(roomId, rtn.getCode(), rtn.getMsg());
            LogUtil.e(TAG, "transferOwner failed! rtn: " + rtn);
        }
    }

    public static int getRoomRole(String roomId) {
        JoinRoomRequest request = joinRequests.get(roomId);
        // Falls back to joiner when no request is cached, e.g. after removeJoinRequest or when
        // joinRoom returned before caching.
        if (request == null) {
            return RoomRole.ROOM_ROLE_JOINER.getValue();
        }
        return request.getPlayerRole();
    }

    /**
     * Counterpart of getRoom that returns the raw server room info directly; it returns null after
     * logging whenever the backend task did not succeed.
     */
    public static ServerRoomInfo fetchRoomInfo(String roomId) {
        RoomRequest request = new RoomRequest();
        request.setMethod("client.gmme.room.get");
        request.setRoomId(roomId);
        request.setServiceToken(GameVoiceEngineImpl.getInstance().getServiceToken());
        request.appIdSet(GameVoiceEngineImpl.getInstance().getEngineParams().getAgcAppId())
            .sdkVersionCodeSet(GameMediaEngine.getVersion())
            .requestIdSet();
        Task<RoomResponse> roomTask = GmmeSdkBackend.getServerRoom(request, false);
        if (!roomTask.isSuccessful()) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(roomTask.getException());
            LogUtil.e(TAG, "getRoomById failed! rtn: " + rtn);
            return null;
        }
        return roomTask.getResult().getRoomInfo();
    }

    public static int getRoomType(String roomId) {
        JoinRoomRequest request = joinRequests.get(roomId);
        // With no cached request it answers 1, the value that joinRoom routes to onJoinTeamRoom.
        if (request == null) {
            return 1;
        }
        return request.getRoomType();
    }
}
