/*
 * Static entry points for login-related backend calls, each delegating to sendRequest with its
 * reply class. Login and logout use SdkBackendImpl's async path; getParams and getPlayerList use
 * its sync path. Every call passes the same second argument, 1, and returns a Task.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.model.BaseRequest;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.hmf.tasks.Task;

/**
 * LoginBackend
 *
 */
public class LoginBackend {
    /**
     * 获取后台透传参数
     *
     * @param request request
     * @return Task GetParamsResponse
     */
    public static Task<GetParamsResponse> getParams(BaseRequest request) {
        return sendRequest(request, GetParamsResponse.class, false);
    }

    /**
     * 批量拉取玩家信息
     *
     * @param request request
     * @return Task GetPlayerListResponse
     */
    public static Task<GetPlayerListResponse> getPlayerList(GetPlayerListRequest request) {
        return sendRequest(request, GetPlayerListResponse.class, false);
    }

    /**
     * 登录服务器
     *
     * @param request request
     * @return Task LoginResponse
     */
    public static Task<LoginResponse> login(LoginRequest request) {
        return sendRequest(request, LoginResponse.class, true);
    }

    /**
     * 退出登录
     *
     * @param request request
     * @return Task BaseResponse
     */
    public static Task<BaseResponse> logout(BaseRequest request) {
        return sendRequest(request, BaseResponse.class, true);
    }

    /**
     * isNeedTp picks the send path. For example, getParams passes false, which leads to
     * sendSyncRequest(request, 1, GetParamsResponse.class), while login passes true and reaches
     * sendAsyncRequest. Either way the Task is typed by responseClass, so callers handle both
     * paths the same way.
     */
    public static <Response> Task<Response> sendRequest(BaseRequest request, Class<Response> responseClass,
        boolean isNeedTp) {
        if (isNeedTp) {
            return SdkBackendImpl.get().sendAsyncRequest(request, 1,
                responseClass);
        } else {
            return SdkBackendImpl.get().sendSyncRequest(request, 1,
                responseClass);
        }
    }
}
