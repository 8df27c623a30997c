package com.huawei.game.gmme.voice.internal.https;

import com.huawei.game.common.https.SdkBackendImpl;
import com.huawei.game.common.https.model.BaseRequest;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.gmme.voice.internal.https.model.ForbidPlayerRequest;
import com.huawei.game.gmme.voice.internal.https.model.InboxCmdRsp;
import com.huawei.game.gmme.voice.internal.https.model.JoinRoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.ModifyRoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.RefreshSignatureRequest;
import com.huawei.game.gmme.voice.internal.https.model.RefreshSignatureResponse;
import com.huawei.game.gmme.voice.internal.https.model.RoomRequest;
import com.huawei.game.gmme.voice.internal.https.model.RoomResponse;
import com.huawei.hmf.tasks.Task;

/**
 * GmmeSdkBackend class
 *
 */
public class GmmeSdkBackend {
    /**
     * functionType
     */
    private static final int FUNCTION_GMME_SDK_BACKEND = 1;
    
    /**
     * forbidPlayersByOwner function
     * 
     * @param request request
     * @return  Task
     */
    public static Task<BaseResponse> forbidPlayersByOwner(ForbidPlayerRequest request) {
        return sendRequest(request, BaseResponse.class, false);
    }
    
    /**
     * GetServerRoom function
     *
     * @param request request
     * @param needSort needSort
     * @return  Task
     */
    public static Task<RoomResponse> getServerRoom(RoomRequest request, boolean needSort) {
        // needSort is passed through unchanged. Every other public method here fixes it to false,
        // so this is the only caller that can reach sendAsyncRequest.
        return sendRequest(request, RoomResponse.class, needSort);
    }

    /**
     * joinRoom function
     * 
     * @param request  request
     * @return  Task
     */
    public static Task<RoomResponse> joinRoom(JoinRoomRequest request) {
        return sendRequest(request, RoomResponse.class, false);
    }

    /**
     * leaveRoom function
     * 
     * @param request request
     * @return  Task
     */
    public static Task<BaseResponse> leaveRoom(ModifyRoomRequest request) {
        return sendRequest(request, BaseResponse.class, false);
    }
    
    /**
     * modifyPlayerRole function
     * 
     * @param request request
     * @return  Task
     */
    public static Task<BaseResponse> modifyPlayerRole(RefreshSignatureRequest request) {
        return sendRequest(request, BaseResponse.class, false);
    }
    
    /**
     * queryPlayerCommands function
     * 
     * @param request request
     * @return  Task
     */
    public static Task<InboxCmdRsp> queryPlayerCommands(BaseRequest request) {
        return sendRequest(request, InboxCmdRsp.class, false);
    }
    
    /**
     * refreshSignatureInfo function
     * 
     * @param request request
     * @return  Task
     */
    public static Task<RefreshSignatureResponse> refreshSignatureInfo(RefreshSignatureRequest request) {
        return sendRequest(request, RefreshSignatureResponse.class, false);
    }

    /**
     * request function
     * 
     * @param request request
     * @param responseClass responseClass
     * @param needSort needSort
     * @return  Task
     */
    private static <Response> Task<Response> sendRequest(BaseRequest request, Class<Response> responseClass, 
            boolean needSort) {
        // Every request carries function type 1. True routes to sendAsyncRequest and false to
        // sendSyncRequest, with the same request, type and response class.
        if (needSort) {
            return SdkBackendImpl.get().sendAsyncRequest(request, FUNCTION_GMME_SDK_BACKEND, responseClass);
        } else {
            // Used by every method except getServerRoom, and by getServerRoom when needSort is
            // false.
            return SdkBackendImpl.get().sendSyncRequest(request, FUNCTION_GMME_SDK_BACKEND, responseClass);
        } 
    }
    
    /**
     * transferOwner function
     *
     * @param request request
     * @return  Task
     */
    public static Task<BaseResponse> transferOwner(ModifyRoomRequest request) {
        return sendRequest(request, BaseResponse.class, false);
    }
}
