/*
 * Request for a batch lookup of players: a list of ids and a single id type applying to all of
 * them, sent as idList and idType through LoginBackend.getPlayerList.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

import java.util.List;

/**
 * 批量拉取玩家信息请求
 *
 */
public class GetPlayerListRequest extends BaseRequest {
    /**
     * 需要拉取的id List
     */
    @Field("idList")
    public List<String> idList;

    /**
     * 需要拉取的id类型
     */
    @Field("idType")
    public int idType;

    public List<String> getIdList() {
        return idList;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }
}
