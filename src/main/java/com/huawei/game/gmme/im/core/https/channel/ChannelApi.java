/*
 * Client calls for IM channels: fetching a JWT, joining, leaving and reading channel details. Each
 * call builds a request model stamped with a method name, a request id, the SDK version, and the
 * app id and service token read from EngineSession at call time, then hands it to
 * HttpRequestSender. Join and leave return the backend Task without waiting. The JWT and detail
 * calls block the calling thread for up to 10 seconds; the JWT call returns an already completed
 * Task, and the detail call returns a plain ChannelDetail.
 */
package com.huawei.game.gmme.im.core.https.channel;

import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.https.MMETaskUtils;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.im.core.https.HttpRequestSender;
import com.huawei.game.gmme.im.internal.https.model.ChannelDetail;
import com.huawei.game.gmme.im.internal.https.model.ChannelDetailRequest;
import com.huawei.game.gmme.im.internal.https.model.ChannelDetailResponse;
import com.huawei.game.gmme.im.internal.https.model.ChannelJoinRequest;
import com.huawei.game.gmme.im.internal.https.model.ChannelJoinResponse;
import com.huawei.game.gmme.im.internal.https.model.ChannelLeaveRequest;
import com.huawei.game.gmme.im.internal.https.model.ChannelLeaveResponse;
import com.huawei.game.gmme.im.internal.https.model.JwtRequest;
import com.huawei.game.gmme.im.internal.https.model.JwtResponse;
import com.huawei.game.gmme.internal.api.GameIMEngine;
import com.huawei.game.gmme.model.EngineSession;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

public class ChannelApi {

    private static final String TAG = "ChannelApi";

    /**
     * Blocks until the JWT reply arrives or 10 seconds pass. An unsuccessful reply is only logged
     * and still becomes the task result, so callers must check isSuccess. A timeout or send error
     * becomes the task's exception instead.
     */
    private static Task<JwtResponse> requestJwt(int flag) {
        final JwtRequest jwtRequest = new JwtRequest().setFlag(flag);

        jwtRequest.appIdSet(EngineSession.getInstance().getAppId())
                .serviceTokenSet(EngineSession.getInstance().getServiceToken())
                .methodSet("client.gmme.channel.jwt.get")
                .requestIdSet()
                .sdkVersionCodeSet(GameIMEngine.getVersion());
        final TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        Task<JwtResponse> task = HttpRequestSender.sendJwtRequest(jwtRequest);
        try {
            JwtResponse jwtResponse = MMETaskUtils.await(task, 10L, TimeUnit.SECONDS);
            taskCompletionSource.setResult(jwtResponse);
            if (!jwtResponse.isSuccess()) {
                LogUtil.e(TAG, "jwt get failed, rtnCode:" + jwtResponse.getRtnCode() + ", msg:" + jwtResponse.getMsg());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "jwt get failed.", e);
            taskCompletionSource.setException(e);
        }

        return taskCompletionSource.getTask();
    }

    /**
     * Same request with flag 1; requestJwt() below sends flag 0.
     */
    public static Task<JwtResponse> requestJwtWithFlag(){
        return requestJwt(1);
    }

    public static Task<JwtResponse> requestJwt() {
       return requestJwt(0);
    }

    /**
     * Its only public caller, joinChannel, always passes channelType 1.
     */
    private static Task<ChannelJoinResponse> sendJoinChannelRequest(String channelId, int channelType) {
        ChannelJoinRequest channelJoinRequest = new ChannelJoinRequest()
                .setChannelId(channelId)
                .setChannelType(channelType);
        channelJoinRequest.methodSet("client.gmme.channel.join").appIdSet(EngineSession.getInstance().getAppId()).requestIdSet().sdkVersionCodeSet(GameIMEngine.getVersion()).serviceTokenSet(EngineSession.getInstance().getServiceToken());

        return HttpRequestSender.sendChannelJoinRequest(channelJoinRequest);
    }

    public static Task<ChannelJoinResponse> joinChannel(String channelId) {
        return sendJoinChannelRequest(channelId, 1);
    }

    /**
     * Returns the backend Task as is, so the caller decides whether to wait, and failures surface
     * only through that Task.
     */
    public static Task<ChannelLeaveResponse> leaveChannel(String channelId) {
        ChannelLeaveRequest channelLeaveRequest = new ChannelLeaveRequest().setChannelId(channelId);
        channelLeaveRequest.appIdSet(EngineSession.getInstance().getAppId()).methodSet("client.gmme.channel.leave").requestIdSet().sdkVersionCodeSet(GameIMEngine.getVersion()).serviceTokenSet(EngineSession.getInstance().getServiceToken());

        return HttpRequestSender.sendChannelLeaveRequest(channelLeaveRequest);
    }

    private static ChannelDetailRequest createChannelDetailRequest(String channelId) {
        ChannelDetailRequest channelDetailRequest = new ChannelDetailRequest().setChannelId(channelId);
        channelDetailRequest.appIdSet(EngineSession.getInstance().getAppId()).methodSet("client.gmme.channel.detail.get").requestIdSet().sdkVersionCodeSet(GameIMEngine.getVersion()).serviceTokenSet(EngineSession.getInstance().getServiceToken());

        return channelDetailRequest;
    }

    /**
     * Turns an unsuccessful reply into an exception carrying the server message, so the waiting
     * caller sees it as a failure rather than a result.
     */
    private static void handleChannelDetailResponse(TaskCompletionSource taskCompletionSource, ChannelDetailResponse channelDetailResponse) {
        if (!channelDetailResponse.isSuccess()) {
            LogUtil.e(TAG, "get channel detail failed! rtnCode is " + channelDetailResponse.getRtnCode() + ", errMsg= " + channelDetailResponse.getMsg());
            taskCompletionSource.setException(new Exception(channelDetailResponse.getMsg()));
            return;
        }
        // On success the result is the nested ChannelDetail, not the whole response, which is why
        // the await below casts to ChannelDetail.
        taskCompletionSource.setResult(channelDetailResponse.getChannelDetail());
    }

    /**
     * Passes the send failure on unchanged to the source the caller is waiting on.
     */
    private static void handleChannelDetailError(TaskCompletionSource taskCompletionSource, Exception error) {
        LogUtil.e("get channel detail exception! errMsg= " + error.getMessage());
        taskCompletionSource.setException(error);
    }

    /**
     * Listeners on the HTTPS pool's default executor move the reply into taskCompletionSource.
     * This thread then waits on that source for up to 10 seconds.
     */
    public static ChannelDetail getChannelDetail(String channelId) {
        ChannelDetailRequest channelDetailRequest = createChannelDetailRequest(channelId);
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource<>();
        Task<ChannelDetailResponse> task =HttpRequestSender.sendChannelDetailRequest(channelDetailRequest);
        task.addOnSuccessListener(
                SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(), response -> handleChannelDetailResponse(taskCompletionSource, response)).addOnFailureListener(
                SdkThreadPool.HTTPS_THREAD_POOL.defaultExecutor(), error -> handleChannelDetailError(taskCompletionSource, error));
        // A timeout, a send failure and an unsuccessful reply all end in the catch and yield a
        // newly constructed ChannelDetail rather than an exception.
        try {
            return (ChannelDetail) MMETaskUtils.await(taskCompletionSource.getTask(), 10L, TimeUnit.SECONDS);
        } catch (Exception e) {
            LogUtil.e(TAG, "get channel detail failed, " + e.getMessage());
            return new ChannelDetail();
        }
    }
}
