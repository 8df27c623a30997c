package com.huawei.hms.support.api.open.im;

import com.huawei.hms.support.api.open.im.entity.im.callback.DownloadCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.Listener;
import com.huawei.hms.support.api.open.im.entity.im.callback.UploadCallback;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * What the open IM client's callbacks hand back in a test, in order; a test waits for the next of a type.
 */
final class ImResults extends LinkedBlockingQueue<Object> {
    <T> T await(Class<T> type) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (Object o = poll(10, TimeUnit.SECONDS); o != null;
            o = poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) {
            if (type.isInstance(o)) {
                return type.cast(o);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + this);
    }

    /** Success values (or "ok"), and error codes. */
    <T extends JsonBean> Listener<T> listener() {
        return new Listener<T>() {
            @Override
            public void onSuccess(T value) {
                add(value == null ? "ok" : value);
            }

            @Override
            public void onError(int code, String reason) {
                add(code);
            }
        };
    }

    /** The uploaded message, or the error id. */
    UploadCallback upload() {
        return new UploadCallback() {
            @Override
            public void onSuccess(MessageItem messageItem) {
                add(messageItem);
            }

            @Override
            public void onFailed(int errorId, String errorMsg) {
                add(errorId);
            }

            @Override
            public void onProgress(int progress) {
            }
        };
    }

    /** The local file path, or the error id. */
    DownloadCallback download() {
        return new DownloadCallback() {
            @Override
            public void onSuccess(String localFilePath) {
                add(localFilePath);
            }

            @Override
            public void onFailed(int errorId, String errorMsg) {
                add(errorId);
            }

            @Override
            public void onProgress(int progress) {
            }
        };
    }
}
