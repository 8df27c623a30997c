/*
 * Implements the instant-messaging side of the media engine as one shared instance, which
 * registers itself with GameMediaEngine when the class loads. init stores the event handler and
 * fetches a JWT synchronously. Only if that succeeds does it build the IM adapter with the token;
 * sendTextMsg and destroy then work on that adapter. Joining and leaving channels go through
 * ChannelApi asynchronously. Their outcomes update the shared ChannelIdCache and are reported
 * through onJoinChannel or onLeaveChannel on the handler stored by init, so init has to come
 * first.
 */
package com.huawei.game.gmme.im;

import android.text.TextUtils;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.helper.ChannelIdCache;
import com.huawei.game.common.helper.HaReportHelper;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.im.core.adapter.ImAdapter;
import com.huawei.game.gmme.im.core.error.ImErrorCode;
import com.huawei.game.gmme.im.core.https.channel.ChannelApi;
import com.huawei.game.gmme.im.internal.https.model.ChannelDetail;
import com.huawei.game.gmme.im.internal.https.model.ChannelJoinResponse;
import com.huawei.game.gmme.im.internal.https.model.ChannelLeaveResponse;
import com.huawei.game.gmme.im.internal.https.model.JwtResponse;
import com.huawei.game.gmme.internal.api.GameIMEngine;
import com.huawei.game.gmme.model.ChannelInfo;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.EngineSession;

/**
 * GameIMEngine implementation
 */
public class GameIMEngineImpl extends GameIMEngine {

    private static final String TAG = "GameIMEngineImpl";

    private static GameIMEngineImpl instance;

    private IGameMMEEventHandler eventHandler = null;

    private ImAdapter imKitWrapper;

    static {
        // Built eagerly in the static block so that loading the class is enough to hand the
        // instance to GameMediaEngine; getInstance just returns this object.
        instance = new GameIMEngineImpl();
        GameMediaEngine.initImEngine(instance);
    }

    /**
     * 获取IM引擎实例
     *
     * @return GameIMEngineImpl 引擎实例
     */
    public static GameIMEngineImpl getInstance() {
        return instance;
    }

    private void setEventHandler(IGameMMEEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public boolean init(EngineCreateParams params, IGameMMEEventHandler eventHandler) {
        LogUtil.i(TAG, "IM engine init start");
        GameIMEngineImpl engine = GameIMEngineImpl.getInstance();
        engine.setEventHandler(eventHandler);

        // 设置APPID
        EngineSession.getInstance().setAppId(params.getAgcAppId());
        // Blocks for the JWT before any adapter exists. A null result and an unsuccessful rtnCode
        // differ only in their log and message text; both report code 3002.
        JwtResponse jwtResponse = ChannelApi.requestJwt().getResult();
        if (jwtResponse == null) {
            String errMsg = "IM engine init failed by get jwt exception";
            LogUtil.e(TAG, errMsg);
            eventHandler.onCreate(GmmeErrCode.GAME_AUDIO_ENGINE_INIT_FAIL.getCode(), errMsg);
        } else if (!jwtResponse.isSuccess()) {
            LogUtil.e(TAG, "IM engine init failed by " + ImErrorCode.getMessage(jwtResponse.getRtnCode()));
            eventHandler.onCreate(GmmeErrCode.GAME_AUDIO_ENGINE_INIT_FAIL.getCode(),
                "IM engine init failed by " + ImErrorCode.getMessage(jwtResponse.getRtnCode()));
        } else {
            imKitWrapper = new ImAdapter();
            // The token is handed over before init, so the adapter starts with it already in
            // place.
            imKitWrapper.setAccessToken(jwtResponse.getJwtInfo().getJwt());

            // Success returns true straight away without calling onCreate; only the failure
            // branches report through it.
            if (imKitWrapper.init(params.getContext(), eventHandler)) {
                LogUtil.i(TAG, "IM engine init success");
                return true;
            }

            String errMsg = "IM engine init failed by IMKit init exception";
            LogUtil.e(TAG, errMsg);
            eventHandler.onCreate(GmmeErrCode.GAME_AUDIO_ENGINE_INIT_FAIL.getCode(), errMsg);
        }

        // Reached by all three failure branches after onCreate has reported 3002.
        HaReportHelper.reportCreateEngineEvent(1);
        return false;
    }

    @Override
    public ChannelInfo getChannelInfo(String channelId) {
        ChannelInfo channelInfo = new ChannelInfo();
        // A null or empty id gets an empty ChannelInfo without any request being made.
        if (TextUtils.isEmpty(channelId)) {
            LogUtil.w(TAG, "channelId is empty");
            return channelInfo;
        }
        ChannelDetail channelDetail = ChannelApi.getChannelDetail(channelId);
        channelInfo.setChannelId(channelId);
        channelInfo.setOwnerId(channelDetail.getOwnerId());
        channelInfo.setChannelType(channelDetail.getChannelType());
        channelInfo.setPlayerCount(channelDetail.getPlayerCount());
        return channelInfo;
    }

    @Override
    public void joinGroupChannel(String channelId) {
        // Both listeners run on the HTTPS pool's default executor, so onJoinChannel arrives on
        // that pool's thread rather than the caller's. A server rejection still comes through the
        // success listener and is checked in handleJoinResponse; only exceptions reach the failure
        // listener.
        ChannelApi.joinChannel(channelId)
            .addOnSuccessListener(SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(),
                response -> this.handleJoinResponse(channelId, response))
            .addOnFailureListener(SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(),
                e -> this.handleJoinChannelFailure(channelId, e));
    }

    @Override
    public void leaveChannel(String channelId) {
        // Uses the same threading and success/failure split as joining.
        ChannelApi.leaveChannel(channelId)
            .addOnSuccessListener(SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(),
                response -> this.handleLeaveResponse(channelId, response))
            .addOnFailureListener(SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(),
                e -> this.handleLeaveChannelFailure(channelId, e));
    }

    @Override
    public void sendTextMsg(String channelId, int chatType, String message) {
        // Before init succeeds, or after destroy, the message is dropped without any callback or
        // error.
        if (imKitWrapper != null) {
            imKitWrapper.sendMessage(channelId, chatType, message);
        }
    }

    @Override
    public void destroy() {
        destroyEngine();
    }

    private void handleJoinResponse(String channelId, ChannelJoinResponse response) {
        final CommonErrorCode success = CommonErrorCode.SUCCESS;
        // On success the IM group id is cached against the channel id and type before
        // onJoinChannel fires, so the entry exists by the time the handler runs.
        if (response.isSuccess()) {
            LogUtil.i(TAG, "join group channel " + channelId + " success, im group id is "
                + response.getChannelJoinInfo().getImGroupId());

            // IM 房间号缓存
            ChannelIdCache.getInstance().addChannelId(response.getChannelJoinInfo().getImGroupId(), channelId,
                response.getChannelJoinInfo().getChannelType());

            eventHandler.onJoinChannel(channelId, success.getCode(), success.getMsg());
        } else {
            LogUtil.e(TAG, "join group channel " + channelId + " failed! rtnCode is " + response.getRtnCode()
                + ", errMsg is" + response.getMsg());
            // The server rtnCode is translated by ImErrorCode into the externally visible code and
            // message rather than passed through raw.
            eventHandler.onJoinChannel(channelId, ImErrorCode.externalCodeOf(response.getRtnCode()), ImErrorCode.getMessage(response.getRtnCode()));
        }
    }

    private void handleLeaveResponse(String channelId, ChannelLeaveResponse response) {
        final CommonErrorCode success = CommonErrorCode.SUCCESS;
        if (response.isSuccess()) {
            // The entry is removed only on success, so a failed leave keeps the cached mapping.
            ChannelIdCache.getInstance().removeChannelId(channelId);
            eventHandler.onLeaveChannel(channelId, success.getCode(), success.getMsg());
        } else {
            LogUtil.e(TAG, "leave channel " + channelId + " failed! rtnCode is " + response.getRtnCode()
                + ", errMsg is " + response.getMsg());

            eventHandler.onLeaveChannel(channelId, ImErrorCode.externalCodeOf(response.getRtnCode()), ImErrorCode.getMessage(response.getRtnCode()));
        }
    }

    private void handleJoinChannelFailure(String channelId, Exception e) {
        final CommonErrorCode sdkInnerError = CommonErrorCode.INNER_ERROR;
        // The exception text is only logged; the handler gets the generic INNER_ERROR code and
        // message.
        LogUtil.e(TAG, "join group channel " + channelId + " failed! " + e.getMessage());
        eventHandler.onJoinChannel(channelId, sdkInnerError.getCode(), sdkInnerError.getMsg());
    }

    private void handleLeaveChannelFailure(String channelId, Exception e) {
        final CommonErrorCode sdkInnerError = CommonErrorCode.INNER_ERROR;
        LogUtil.e(TAG, "leave channel " + channelId + " failed! " + e.getMessage());
        eventHandler.onLeaveChannel(channelId, sdkInnerError.getCode(), sdkInnerError.getMsg());
    }

    private void destroyEngine() {
        // Logs off, empties the shared channel cache and drops the adapter; a second destroy, or
        // one before init succeeded, finds null and does nothing.
        if (imKitWrapper != null) {
            imKitWrapper.logoff();
            ChannelIdCache.getInstance().clear();
            imKitWrapper = null;
        }
    }
}
