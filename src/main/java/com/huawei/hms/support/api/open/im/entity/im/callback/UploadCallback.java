/*
 * Reports an upload's progress, then either the resulting MessageItem or an error id and message.
 */
package com.huawei.hms.support.api.open.im.entity.im.callback;

import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;

public interface UploadCallback {
    void onSuccess(MessageItem messageItem);

    void onFailed(int errorId, String errorMsg);

    void onProgress(int progress);
}
