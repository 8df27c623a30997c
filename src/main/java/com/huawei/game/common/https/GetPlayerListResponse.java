/*
 * Reply of LoginBackend.getPlayerList; the playerList key of the backend reply is read into a list
 * of ServerPlayerInfo, one per player returned.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.gmme.model.ServerPlayerInfo;

import java.util.List;

/**
 * 批量拉取玩家信息返回
 *
 */
public class GetPlayerListResponse extends BaseResponse {
    @Result("playerList")
    public List<ServerPlayerInfo> playerList;

    public List<ServerPlayerInfo> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<ServerPlayerInfo> playerList) {
        this.playerList = playerList;
    }
}
