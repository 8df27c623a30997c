/*
 * Manages a player's voice rooms: joining, leaving, switching between rooms, changing role,
 * transferring ownership and querying room details. Each public method checks its inputs against
 * state kept by the shared engine (service token, RTC engine proxy, event handler, per-room RTC
 * connections keyed by room id, and the current joiner room). It then builds a backend request and
 * hands it to RoomHelper. Outcomes come back either as integer codes or through event-handler
 * callbacks. changeRole is the core step that joinOrCreateRoom and switchRoom reuse. It refreshes
 * the room signature first, then updates the RTC connection, then records the new role.
 */
package com.huawei.game.gmme.voice.rtc.handler;

import android.text.TextUtils;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.GmmeRemoteRtnHelper;
import com.huawei.game.common.helper.HaReportHelper;
import com.huawei.game.common.https.MMETaskUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.model.Room;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.core.constant.RoomRole;
import com.huawei.game.gmme.voice.core.rtc.RtcConnection;
import com.huawei.game.gmme.voice.core.room.RoomHelper;
import com.huawei.game.gmme.voice.internal.https.GmmeSdkBackend;
import com.huawei.game.gmme.voice.internal.https.model.JoinRoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.RefreshSignatureRequest;
import com.huawei.game.gmme.voice.internal.https.model.RefreshSignatureResponse;
import com.huawei.game.gmme.voice.internal.https.model.RoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.ServerRoomInfo;
import com.huawei.hmf.tasks.Task;
import com.huawei.rtc.models.HRTCUserInfo;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * room controller
 */
public class RoomController {

    private static final String TAG = "RoomController";

    /**
     * Engine whose token, handler, connection map and joiner-room state every method reads; this
     * controller keeps no room state of its own.
     */
    private final GameVoiceEngineImpl gameVoiceEngine;

    /**
     * Construction method
     *
     * @param gameVoiceEngine gameVoiceEngine
     */
    public RoomController(GameVoiceEngineImpl gameVoiceEngine) {
        this.gameVoiceEngine = gameVoiceEngine;
    }

    /**
     * Any value other than the joiner value maps to the player role type, so an unexpected role
     * such as 7 yields a player role here.
     */
    private HRTCUserInfo.HRTCRoleType toRtcRole(int role) {
        if (role == RoomRole.ROOM_ROLE_JOINER.getValue()) {
            return RoomRole.ROOM_ROLE_JOINER.getRoleType();
        } else {
            return RoomRole.ROOM_ROLE_PLAYER.getRoleType();
        }
    }

    /**
     * Expects a connection for roomId to already be in the engine's map. The fresh signature and
     * its ctime are passed with the role so the RTC side is re-authorised for it.
     */
    private void updateRtcRole(RefreshSignatureResponse refreshSignatureResponse, String roomId, int playerRole) {
        RtcConnection rtcConnection = gameVoiceEngine.getConnectionMap().get(roomId);
        rtcConnection.updateRole(toRtcRole(playerRole), refreshSignatureResponse.getSignature(),
            refreshSignatureResponse.getCtime());
        LogUtil.i(TAG, "rtcConnection changeUserRole success");
    }

    private void notifyJoinResult(String roomId, int roomType, int errorCode, String errorMessage) {
        // room type 1 is the team room, any other type is reported as a national room
        if (roomType == 1) {
            gameVoiceEngine.getGmmeEventHandler().onJoinTeamRoom(roomId, errorCode, errorMessage);
        } else {
            gameVoiceEngine.getGmmeEventHandler().onJoinNationalRoom(roomId, errorCode, errorMessage);
        }
    }

    /**
     * refresh room signature
     *
     * @param roomId roomId
     * @param role role
     * @return response
     */
    private RefreshSignatureResponse refreshSignature(String roomId, int role) {
        // The role goes into the signature request because the signature issued by the backend is
        // tied to the role being requested.
        RefreshSignatureRequest refreshSignatureRequest = new RefreshSignatureRequest();
        refreshSignatureRequest.playerRoleSet(role);
        refreshSignatureRequest.requestIdSet()
            .sdkVersionCodeSet(GameMediaEngine.getVersion())
            .appIdSet(gameVoiceEngine.getEngineParams().getAgcAppId())
            .serviceTokenSet(gameVoiceEngine.getServiceToken())
            .methodSet("client.gmme.room.signature.refresh");

        refreshSignatureRequest.setRoomId(roomId);
        Task<RefreshSignatureResponse> refreshSignatureResponse =
            GmmeSdkBackend.refreshSignatureInfo(refreshSignatureRequest);
        // A failed task is logged with its decoded return info and turned into null, which
        // changeRole reports as INNER_ERROR.
        if (!refreshSignatureResponse.isSuccessful()) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(refreshSignatureResponse.getException());
            LogUtil.e(TAG, "refreshSignatureInfo failed! rtn: " + rtn);
            return null;
        }
        return refreshSignatureResponse.getResult();
    }

    /**
     * join room
     *
     * @param roomId room id
     * @param roomType room type
     * @param role role
     */
    private void joinRoom(String roomId, int roomType, int role) {
        JoinRoomRequest joinRoomRequest = new JoinRoomRequest();
        // Enables multi-room, so joining here does not require leaving rooms the player is already
        // in.
        joinRoomRequest.isEnableMultiRoomSet(1).playerRoleSet(role);
        joinRoomRequest.setMethod("client.gmme.room.join");
        joinRoomRequest.setRoomType(roomType);
        joinRoomRequest.setRoomId(roomId);
        joinRoomRequest.setServiceToken(gameVoiceEngine.getServiceToken());
        // A random UUID with its hyphens removed gives a 32-character hex request id for each
        // join.
        joinRoomRequest.setRequestId(UUID.randomUUID().toString().replaceAll("-", ""));
        joinRoomRequest.appIdSet(gameVoiceEngine.getEngineParams().getAgcAppId())
            .sdkVersionCodeSet(GameMediaEngine.getVersion());

        // No result is returned from here; the join goes through the RTC engine proxy and its
        // connection event handler.
        RoomHelper.joinRoom(
            joinRoomRequest, gameVoiceEngine.getRTCEngineProxy(),
            gameVoiceEngine.getRtcConnectionProxyEventHandler(), roomType);
    }

    /**
     * Checks run in order and stop at the first failure: handler, RTC engine proxy, token and room
     * id, then an existing connection for the room. Only the empty token or room id case is
     * logged.
     */
    private boolean isRoomAvailable(String roomId) {
        IGameMMEEventHandler gmmeEventHandler = gameVoiceEngine.getGmmeEventHandler();
        if (gmmeEventHandler == null) {
            return false;
        }
        if (gameVoiceEngine.getRTCEngineProxy() == null) {
            return false;
        }
        if (TextUtils.isEmpty(gameVoiceEngine.getServiceToken()) || TextUtils.isEmpty(roomId)) {
            LogUtil.e(TAG, "serviceToken and roomId cannot be empty");
            return false;
        }
        if (gameVoiceEngine.getConnectionMap().get(roomId) == null) {
            return false;
        }
        return true;
    }

    /**
     * changeRole
     *
     * @param roomId roomId
     * @param role role
     * @return int
     */
    public int changeRole(String roomId, int role) {
        LogUtil.d("begin to change role ,room:" + roomId + " role:" + role);
        // Only the joiner and player role values are accepted; a null roomId or any other role
        // returns PARAM_INVALID before any network call.
        if (roomId == null || !(role == RoomRole.ROOM_ROLE_JOINER.getValue()
            || role == RoomRole.ROOM_ROLE_PLAYER.getValue())) {
            LogUtil.e("invalid params");
            return CommonErrorCode.PARAM_INVALID.getCode();
        }

        ServerPlayerInfo playerInfo =
            RoomHelper.getPlayerInfo(GameVoiceEngineImpl.getInstance().getPlayerId(), roomId);
        // A failed lookup (no room info or this player not in it) fails the role change.
        if (playerInfo == null) {
            LogUtil.e("player info not found");
            return CommonErrorCode.INNER_ERROR.getCode();
        }
        // Asking for the role the player already holds is a no-op that returns 0 without
        // refreshing the signature.
        if (playerInfo.getPlayerRole() == role) {
            return 0;
        }

        RefreshSignatureResponse refreshSignatureResponse =
            refreshSignature(roomId, role);
        if (refreshSignatureResponse == null) {
            LogUtil.e("refreshSignature error");
            return CommonErrorCode.INNER_ERROR.getCode();
        }
        // The RTC connection is switched first using the fresh signature; the code from
        // RoomHelper.changePlayerRole for the server-side record becomes the result.
        updateRtcRole(refreshSignatureResponse, roomId, role);
        return RoomHelper.changePlayerRole(roomId, role);
    }

    /**
     * get room info
     *
     * @param roomId room id
     * @return Room info
     */
    public Room getRoom(String roomId) {
        Room room = new Room();
        // An empty id returns a blank Room without a request, so callers cannot tell it apart from
        // a failed query.
        if (TextUtils.isEmpty(roomId)) {
            return room;
        }

        RoomRequest roomRequest = new RoomRequest();
        roomRequest.setMethod("client.gmme.room.get");
        roomRequest.setRoomId(roomId);
        roomRequest.setServiceToken(GameVoiceEngineImpl.getInstance().getServiceToken());
        roomRequest.appIdSet(GameVoiceEngineImpl.getInstance().getEngineParams().getAgcAppId())
            .sdkVersionCodeSet(GameMediaEngine.getVersion()).requestIdSet();
        Task<Room> queryTask = RoomHelper.getRoom(roomRequest);
        try {
            // Blocks for up to 10 seconds; a timeout or failure is logged and the blank Room
            // created above is returned.
            room = MMETaskUtils.await(queryTask, 10L, TimeUnit.SECONDS);
        } catch (Exception e) {
            LogUtil.e(TAG, "getRoom failed," + e.getMessage());
        }

        return room;
    }

    /**
     * join or create room
     *
     * @param roomId roomId
     * @param role role
     * @param roomType roomType
     */
    public void joinOrCreateRoom(String roomId, int role, int roomType) {
        LogUtil.i(TAG, "Start execute joinOrCreateRoom, roomId=" + roomId + ", roomType=" + roomType);

        // Without a token or RTC engine proxy nothing is attempted; the attempt is reported to
        // analytics with status 1 and no handler callback is raised.
        if (TextUtils.isEmpty(gameVoiceEngine.getServiceToken()) || gameVoiceEngine.getRTCEngineProxy() == null) {
            LogUtil.e(TAG, "Token or hrtcEngine is empty!");
            HaReportHelper.reportCreateOrJoinRoomEvent(roomId, 1,
                gameVoiceEngine.getPlayerId());
            return;
        }
        try {
            // When the player is a joiner elsewhere, that room is saved for rollback, and
            // changeRole tries to make the player a player there. The method then returns without
            // joining if that change fails or a joiner room is still set.
            if (gameVoiceEngine.getJoinerRoom() != null) {
                gameVoiceEngine.setNeedRollBackRoom(gameVoiceEngine.getJoinerRoom());
                if (this.changeRole(gameVoiceEngine.getJoinerRoom(), RoomRole.ROOM_ROLE_PLAYER.getValue())!=0 ||
                    gameVoiceEngine.getJoinerRoom()!=null) {
                    return;
                }
            }
            // Only room types 1 and 2 are joined; any other type is reported to analytics and no
            // callback is sent.
            if (roomType == 1 || roomType == 2) {
                joinRoom(roomId, roomType, role);
            } else {
                LogUtil.w(TAG, "Room type don't support right now");
                HaReportHelper.reportCreateOrJoinRoomEvent(roomId, 1,
                    gameVoiceEngine.getPlayerId());
            }
        } catch (Exception e) {
            // The exception is reported through the join callback that matches roomType, so the
            // caller still gets a result.
            notifyJoinResult(roomId, roomType, GmmeErrCode.MME_SDK_INNER_ERR.getCode(),
                GmmeErrCode.MME_SDK_INNER_ERR.toString());
            LogUtil.e(TAG, "joinOrCreateRoom failed ", e);
        }
    }

    /**
     * leave room
     *
     * @param roomId roomId
     * @param playerId playerId
     */
    public void leaveRoom(String roomId, String playerId) {
        // Failing isRoomAvailable sends PARAM_INVALID through onLeaveRoom, but only when a handler
        // exists, since a missing handler is one of the failing cases.
        if (!isRoomAvailable(roomId)) {
            LogUtil.e(TAG, "leave room failed, because checkServiceTokenAndRoomId failed.");
            if (gameVoiceEngine.getGmmeEventHandler() != null) {
                gameVoiceEngine.getGmmeEventHandler().onLeaveRoom(roomId, CommonErrorCode.PARAM_INVALID.getCode(),
                    CommonErrorCode.PARAM_INVALID.getMsg());
            }
            HaReportHelper.reportLeaveRoomEvent(1);
            return;
        }
        try {
            // The room's RTC connection and the handler are passed so RoomHelper can tear down the
            // connection and notify. A nonzero code is reported to analytics as status 1 and zero
            // as status 0.
            int code = RoomHelper.leaveRoom(gameVoiceEngine.getServiceToken(), roomId, playerId,
                gameVoiceEngine.getConnectionMap().get(roomId), gameVoiceEngine.getGmmeEventHandler());
            if (code != 0) {
                HaReportHelper.reportLeaveRoomEvent(1);
            } else {
                HaReportHelper.reportLeaveRoomEvent(0);
            }
        } catch (Exception e) {
            // The handler is non-null here because isRoomAvailable already required it.
            gameVoiceEngine.getGmmeEventHandler().onLeaveRoom(roomId, GmmeErrCode.MME_SDK_INNER_ERR.getCode(),
                GmmeErrCode.MME_SDK_INNER_ERR.toString());
            LogUtil.e(TAG, "leaveRoom failed ", e);
        }
    }
    /**
     * switch to the given room
     *
     * @param roomId roomId
     */
    public void switchRoom(String roomId) {
        // The target must already have an RTC connection; switching only changes roles among rooms
        // that are joined, and never joins a new one.
        if (TextUtils.isEmpty(roomId) || !gameVoiceEngine.getConnectionMap().containsKey(roomId)) {
            LogUtil.e("room is incorrect, connection room is:" + gameVoiceEngine.getConnectionMap().values());
            gameVoiceEngine.getGmmeEventHandler().
                onSwitchRoom(roomId, CommonErrorCode.PARAM_INVALID.getCode(), CommonErrorCode.PARAM_INVALID.getMsg());
            return;
        }
        // Fresh room info is fetched first because the player entries decide below whether a role
        // change is needed at all.
        ServerRoomInfo roomInfo = RoomHelper.fetchRoomInfo(roomId);
        if (roomInfo == null) {
            gameVoiceEngine.getGmmeEventHandler().
                onSwitchRoom(roomId, GmmeErrCode.ROOM_SWITCH_FAILED.getCode(), GmmeErrCode.ROOM_SWITCH_FAILED.toString());
            return;
        }
        String roomIdJoiner = null;
        try {
            // A current joiner room is remembered and turned back to the player role first, so it
            // can be restored if the switch fails. If that first change fails, nothing else is
            // touched.
            if (gameVoiceEngine.getJoinerRoom() != null) {
                roomIdJoiner = gameVoiceEngine.getJoinerRoom();
                if (changeRole(roomIdJoiner, RoomRole.ROOM_ROLE_PLAYER.getValue()) != 0) {
                    gameVoiceEngine.getGmmeEventHandler().
                        onSwitchRoom(roomId, GmmeErrCode.ROOM_SWITCH_FAILED.getCode(), GmmeErrCode.ROOM_SWITCH_FAILED.toString());
                    return;
                }
            }

            // If this player is forbidden in the target room, or the room is type 2 and their
            // initial role there is player, SUCCESS is reported without changing the role in the
            // target room.
            for (ServerPlayerInfo playerInfo : roomInfo.getPlayers()) {
                if (gameVoiceEngine.getPlayerId().equals(playerInfo.getPlayerId())
                    && (playerInfo.getIsForbidden() == GmmeConstants.EventPlayerStatus.PLAYER_IS_FORBIDDEN.intValue()
                    || (roomInfo.getRoomType() == 2
                    && playerInfo.getInitPlayerRole() == RoomRole.ROOM_ROLE_PLAYER.getValue()))) {
                    gameVoiceEngine.getGmmeEventHandler().
                        onSwitchRoom(roomId, CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());
                    return;
                }
            }

            // change role to joiner in the target room, rolling the previous room back on failure
            if (changeRole(roomId, RoomRole.ROOM_ROLE_JOINER.getValue()) != 0) {
                gameVoiceEngine.getGmmeEventHandler().
                    onSwitchRoom(roomId, GmmeErrCode.ROOM_SWITCH_FAILED.getCode(), GmmeErrCode.ROOM_SWITCH_FAILED.toString());
                if (roomIdJoiner != null) {
                    // The rollback's own result is ignored; ROOM_SWITCH_FAILED has already been
                    // sent above.
                    changeRole(roomIdJoiner, RoomRole.ROOM_ROLE_JOINER.getValue());
                }
                return;
            }
            gameVoiceEngine.getGmmeEventHandler().
                onSwitchRoom(roomId, CommonErrorCode.SUCCESS.getCode(), CommonErrorCode.SUCCESS.getMsg());
        } catch (Exception e) {
            gameVoiceEngine.getGmmeEventHandler().
                onSwitchRoom(roomId, GmmeErrCode.ROOM_SWITCH_FAILED.getCode(), GmmeErrCode.ROOM_SWITCH_FAILED.toString());
            LogUtil.e(TAG, "switchRoom failed ", e);
        }
    }

    /**
     * transfer owner
     *
     * @param roomId room id
     * @param newOwnerId new owner id
     */
    public void transferOwner(String roomId, String newOwnerId) {
        // Both ids must be non-empty and the room must pass isRoomAvailable. Otherwise
        // PARAM_INVALID is delivered through onTransferOwner, when a handler is set.
        if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(newOwnerId) && isRoomAvailable(roomId)) {
            // The request is sent with the engine's current service token; this method raises no
            // callback on this path.
            RoomHelper.transferRoomOwner(gameVoiceEngine.getServiceToken(), roomId, newOwnerId);
        } else {
            if (gameVoiceEngine.getGmmeEventHandler() != null) {
                gameVoiceEngine.getGmmeEventHandler()
                    .onTransferOwner(roomId, CommonErrorCode.PARAM_INVALID.getCode(), CommonErrorCode.PARAM_INVALID.getMsg());
            }
            LogUtil.e(TAG, "transferOwner failed, Invalid parameters, roomId = " + roomId);
        }
    }
}
