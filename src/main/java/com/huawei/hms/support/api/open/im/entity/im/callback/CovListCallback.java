/*
 * Callback that receives lists of conversations and gets a separate signal when delivery is
 * finished.
 */
package com.huawei.hms.support.api.open.im.entity.im.callback;

import com.huawei.hms.support.api.open.im.entity.im.rsp.Conversation;

import java.util.List;

/**
 * 接口回调
 */
public interface CovListCallback {
    void onFinished();

    void onReceiveCovList(List<Conversation> covList);
}
