/*
 * Performs the account calls the engine needs against its backends: getting an AGC access token,
 * logging in and out, and fetching service parameters and player data. syncLogin ties these
 * together. It fills in a missing access token through getAgcToken, calls login, then stores the
 * returned player id and service token in both EngineSession and GameMediaEngineImpl. getParams
 * and getPlayerData read that service token from GameMediaEngineImpl, so a successful syncLogin
 * must come before them. Remote failures are turned into Rtn codes through GmmeRemoteRtnHelper.
 */
package com.huawei.game.common.helper;

import android.text.TextUtils;

import com.huawei.game.common.constants.GmmeConstants;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.https.AgcBackend;
import com.huawei.game.common.https.AgcOauthRequest;
import com.huawei.game.common.https.AgcOauthResponse;
import com.huawei.game.common.https.GetParamsResponse;
import com.huawei.game.common.https.GetPlayerListRequest;
import com.huawei.game.common.https.GetPlayerListResponse;
import com.huawei.game.common.https.HttpsException;
import com.huawei.game.common.https.LoginBackend;
import com.huawei.game.common.https.LoginRequest;
import com.huawei.game.common.https.LoginResponse;
import com.huawei.game.common.https.MMETaskUtils;
import com.huawei.game.common.https.model.BaseRequest;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.common.utils.CollectionUtil;
import com.huawei.game.common.utils.JsonUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.GameMediaEngine;
import com.huawei.game.gmme.exception.GmmeErrCode;
import com.huawei.game.gmme.impl.GameMediaEngineImpl;
import com.huawei.game.gmme.model.EngineCreateParams;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.game.gmme.model.Rtn;
import com.huawei.game.gmme.model.ServerPlayerInfo;
import com.huawei.game.gmme.model.ServiceParams;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * <p>Player service help class</p>
 *
 */
public class PlayerServiceHelper {
    public static final String TAG = "PlayerServiceHelper";

    /**
     * Blocks for up to 10 seconds on the token request. If awaiting throws, it logs the message
     * and returns null, so callers must check for null, as syncLogin does.
     */
    public static AgcOauthResponse getAgcToken(EngineCreateParams engineCreateParams) {
        AgcOauthRequest agcOauthRequest = new AgcOauthRequest();
        agcOauthRequest.clientIdSet(engineCreateParams.getClientId())
                .clientSecretSet(engineCreateParams.getClientSecret());
        AgcOauthResponse response;

        Task<AgcOauthResponse> task = AgcBackend.getAccessToken(agcOauthRequest);
        try {
            response = MMETaskUtils.await(task, 10, TimeUnit.SECONDS);
        } catch (Exception ex) {
            LogUtil.e(TAG, "get agc token failed," + ex.getMessage());
            response = null;
        }

        return response;
    }

    /**
     * <p>get service params.</p>
     *
     * @return params object.
     */
    public static GetParamsResponse getParams() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.methodSet(GmmeConstants.Method.METHOD_GET_PARAMS)
                .serviceTokenSet(GameMediaEngineImpl.getInstance().getServiceToken())
                .requestIdSet()
                .appIdSet(GameMediaEngineImpl.getInstance().getEngineParams().getAgcAppId())
                .sdkVersionCodeSet(GameMediaEngine.getVersion());

        Task<GetParamsResponse> task = LoginBackend.getParams(baseRequest);
        // The task's state is checked directly, without awaiting it, and a failure yields null
        // after logging the Rtn mapped from the task's exception.
        if (!task.isSuccessful()) {
            LogUtil.e(TAG, "get service params failed. rtn: " + GmmeRemoteRtnHelper.getRtn(task.getException()));
            return null;
        }

        return task.getResult();
    }

    /**
     * <p>get player data.</p>
     *
     * @param playerIdList player id list
     * @param idType player id type
     * @return list of player data.
     */
    public static List<ServerPlayerInfo> getPlayerData(List<String> playerIdList, int idType) {
        GetPlayerListRequest httpsRequest = new GetPlayerListRequest();
        httpsRequest.setIdType(idType);
        httpsRequest.setIdList(playerIdList);
        httpsRequest.requestIdSet().sdkVersionCodeSet(GameMediaEngine.getVersion())
                .appIdSet(GameMediaEngineImpl.getInstance().getEngineParams().getAgcAppId())
                .serviceTokenSet(GameMediaEngineImpl.getInstance().getServiceToken()).methodSet(GmmeConstants.Method.METHOD_GET_PLAYER_LIST);
        Task<GetPlayerListResponse> task = LoginBackend.getPlayerList(httpsRequest);
        // The || short-circuits, so getResult is read only for a successful task. A successful
        // call with an empty list also returns null; its exception is then null, so the logged Rtn
        // is the INNER_ERROR fallback.
        if (!task.isSuccessful() || CollectionUtil.isEmpty(task.getResult().getPlayerList())) {
            Rtn rtn = GmmeRemoteRtnHelper.getRtn(task.getException());
            LogUtil.e(TAG, "getPlayerData failed! rtn: " + rtn);
            return null;
        }
        return task.getResult().getPlayerList();
    }

    /**
     * <p>player login to mmps.</p>
     *
     * @param engineCreateParams engine create params
     * @return login response
     */
    public static Task<LoginResponse> login(EngineCreateParams engineCreateParams) {
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.accessTokenSet(engineCreateParams.getCpAccessToken())
                .appIdSet(engineCreateParams.getAgcAppId())
                .openIdSet(engineCreateParams.getOpenId())
                .signSet(engineCreateParams.getSign())
                .nonceSet(engineCreateParams.getNonce())
                .timestampSet(engineCreateParams.getTimeStamp())
                .clientIdSet(engineCreateParams.getClientId())
                .sdkVersionCodeSet(GameMediaEngine.getVersion());
        loginRequest.setMethod(GmmeConstants.Method.METHOD_LOGIN);
        // The request id is a random UUID with its four hyphens removed, which leaves 32 hex
        // characters.
        loginRequest.setRequestId(UUID.randomUUID().toString().replaceAll("-", ""));
        Task<LoginResponse> task;
        // On every path the task is completed before it is returned, either with the response or
        // with an exception, so callers can check isSuccessful at once without waiting.
        TaskCompletionSource<LoginResponse> loginTcs = new TaskCompletionSource<>();
        task = LoginBackend.login(loginRequest);
        try {
            LoginResponse loginResponse = MMETaskUtils.await(task, 10, TimeUnit.SECONDS);
            // A response that arrives but reports failure is wrapped in an HttpsException that
            // carries its rtnCode, so GmmeRemoteRtnHelper can map it; for example rtnCode 600015
            // becomes the PLAYER_NOT_EXIST code.
            if (loginResponse.isSuccess()) {
                loginTcs.setResult(loginResponse);
            } else {
                LogUtil.e(TAG, "Login failed, rtnCode:" + loginResponse.getRtnCode() + ",msg:"
                        + loginResponse.getMsg());
                loginTcs.setException(new HttpsException(loginResponse.getMsg(), loginResponse.getRtnCode()));
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "login mmps failed.", ex);
            // An exception that is already an HttpsException keeps its retCode; any other
            // exception is replaced by LOGIN_MMPS_ERROR so the failure still carries a code.
            loginTcs.setException(ex instanceof HttpsException ? ex :
                    new HttpsException(GmmeErrCode.LOGIN_MMPS_ERROR.toString(), GmmeErrCode.LOGIN_MMPS_ERROR.getCode()));
        }

        return loginTcs.getTask();
    }

    /**
     * <p>engine session sync login.</p>
     *
     * @param engineCreateParams engine create params.
     * @return 0 when success, other value is exception code.
     */
    public static int syncLogin(EngineCreateParams engineCreateParams) {
        // Returns 0 on success and an SDK error code otherwise; a null params object fails at once
        // with PARAM_INVALID, before any network call.
        if (engineCreateParams == null) {
            return CommonErrorCode.PARAM_INVALID.getCode();
        }

        // without a cp access token, fetch an AGC access token with the client credentials.
        if (TextUtils.isEmpty(engineCreateParams.getCpAccessToken())) {
            AgcOauthResponse agcOauthResponse = getAgcToken(engineCreateParams);
            if (agcOauthResponse == null || TextUtils.isEmpty(agcOauthResponse.getAccessToken())) {
                return GmmeErrCode.GET_AGC_TOKEN_ERROR.getCode();
            }
            // The fetched token is written back into engineCreateParams, which changes the
            // caller's object, so a later call with the same params skips the AGC request.
            engineCreateParams.setCpAccessToken(agcOauthResponse.getAccessToken());
        }

        Task<LoginResponse> task = login(engineCreateParams);
        if (!task.isSuccessful()) {
            // A failed login returns the mapped SDK code (an unregistered rtnCode yields
            // INNER_ERROR's code), and the session is left untouched.
            return GmmeRemoteRtnHelper.getRtn(task.getException()).getCode();
        }

        LoginResponse loginResponse = task.getResult();
        // Session fields are set only after login succeeds; the service token is stored here and
        // also on GameMediaEngineImpl, which is where getParams and getPlayerData read it.
        EngineSession.getInstance().setPlayerId(loginResponse.getPlayerId());
        EngineSession.getInstance().setOpenId(engineCreateParams.getOpenId());
        EngineSession.getInstance().setServiceToken(loginResponse.getServiceToken());

        GameMediaEngineImpl gameMediaEngine = GameMediaEngineImpl.getInstance();
        gameMediaEngine.setServiceToken(loginResponse.getServiceToken());
        gameMediaEngine.setPlayerId(loginResponse.getPlayerId());
        // The params field of the login response is parsed from JSON into ServiceParams and stored
        // on the engine.
        ServiceParams serviceParams = JsonUtil.getEntityFromJson(loginResponse.getParams(), ServiceParams.class);
        gameMediaEngine.setServiceParams(serviceParams);
        return 0;
    }

    /**
     * Waits up to 10 seconds for logout and only logs the outcome; no result or exception reaches
     * the caller, and no local session state is cleared here.
     */
    public static void syncLogout(BaseRequest baseRequest) {
        BaseResponse baseResponse;
        Task<BaseResponse> task = LoginBackend.logout(baseRequest);

        try {
            baseResponse = MMETaskUtils.await(task, 10, TimeUnit.SECONDS);
            if (baseResponse.isSuccess()) {
                LogUtil.i("log out successfully.");
            } else {
                LogUtil.e("log out failed, rtnCode:" + baseResponse.getRtnCode() + ", msg:" + baseResponse.getMsg());
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, "logout failed.", ex);
        }
    }
}
