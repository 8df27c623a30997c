/*
 * Server response holding the list of room commands waiting for this player, filled from the
 * inboxCmdInfoList result field.
 */
package com.huawei.game.gmme.voice.internal.https.model;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

import java.util.List;

public class InboxCmdRsp extends BaseResponse {
    @Result("inboxCmdInfoList")
    private List<InboxCmdInfo> inboxCmdInfoList;

    public List<InboxCmdInfo> getInboxCmdInfoList() {
        return inboxCmdInfoList;
    }
}
