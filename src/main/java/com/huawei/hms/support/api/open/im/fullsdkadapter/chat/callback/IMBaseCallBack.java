package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.callback;

import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;

/**
 * 消息回调接口
 */
public interface IMBaseCallBack {
    /**
     * 收到消息时回调
     * @param item 消息对象
     */
    void onResult(MessageItem item);
}
