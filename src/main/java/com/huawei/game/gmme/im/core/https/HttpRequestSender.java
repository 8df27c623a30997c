/*
 * Sends the SDK's IM HTTP requests through the SdkBackendImpl singleton, with one typed wrapper
 * per response model. Each wrapper only fixes the response class passed to the backend and returns
 * the backend's Task without waiting on it.
 */
package com.huawei.game.gmme.im.core.https;

import com.huawei.game.common.https.SdkBackendImpl;
import com.huawei.game.common.https.model.BaseRequest;
import com.huawei.game.gmme.im.internal.https.model.ChannelDetailResponse;
import com.huawei.game.gmme.im.internal.https.model.ChannelJoinRequest;
import com.huawei.game.gmme.im.internal.https.model.ChannelJoinResponse;
import com.huawei.game.gmme.im.internal.https.model.ChannelLeaveRequest;
import com.huawei.game.gmme.im.internal.https.model.ChannelLeaveResponse;
import com.huawei.game.gmme.im.internal.https.model.JwtRequest;
import com.huawei.game.gmme.im.internal.https.model.JwtResponse;
import com.huawei.hmf.tasks.Task;

/**
 * 请求发送类
 */
public class HttpRequestSender {

    /**
     * isAsync true selects sendAsyncRequest and false selects sendSyncRequest, both with 1 as the
     * second argument. Every sender below passes true.
     */
    private static <Response> Task<Response> send(BaseRequest request, Class<Response> responseClass, boolean isAsync) {
        // The Response type parameter ties the returned Task's result type to responseClass, so
        // each wrapper returns a Task of its own model.
        return isAsync ? SdkBackendImpl.get().sendAsyncRequest(request, 1, responseClass) : SdkBackendImpl.get().sendSyncRequest(request, 1, responseClass);
    }

    public static Task<JwtResponse> sendJwtRequest(JwtRequest jwtRequest) {
        return send(jwtRequest, JwtResponse.class, true);
    }

    public static Task<ChannelJoinResponse> sendChannelJoinRequest(ChannelJoinRequest joinRequest) {
        return send(joinRequest, ChannelJoinResponse.class, true);
    }

    public static Task<ChannelLeaveResponse> sendChannelLeaveRequest(ChannelLeaveRequest leaveRequest) {
        return send(leaveRequest, ChannelLeaveResponse.class, true);
    }

    /**
     * Takes any BaseRequest rather than a ChannelDetailRequest; whatever is sent, the reply is
     * typed as ChannelDetailResponse.
     */
    public static Task<ChannelDetailResponse> sendChannelDetailRequest(BaseRequest request){
        return send(request, ChannelDetailResponse.class, true);
    }


}
