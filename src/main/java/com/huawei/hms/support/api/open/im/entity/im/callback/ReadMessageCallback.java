/*
 * Single-method callback that hands a list of read-message records to the implementer.
 */
package com.huawei.hms.support.api.open.im.entity.im.callback;

import com.huawei.hms.support.api.open.im.entity.im.rsp.ReadMessage;

import java.util.List;

/**
 * 接口回调
 */
public interface ReadMessageCallback {
    void onReceive(List<ReadMessage> msg);
}
