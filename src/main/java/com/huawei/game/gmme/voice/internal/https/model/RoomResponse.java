/*
 * Response carrying one room's server-side info, read from the roomInfo result field, which
 * getRoomInfo returns as parsed.
 */
package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

public class RoomResponse extends BaseResponse {
    @Result("roomInfo")
    private ServerRoomInfo roomInfo;

    public ServerRoomInfo getRoomInfo() {
        return roomInfo;
    }
}
