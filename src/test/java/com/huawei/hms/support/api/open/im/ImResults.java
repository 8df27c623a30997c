/*
 * Collects what the client's callbacks report in one blocking queue, so a test can start an
 * asynchronous call and then wait for its outcome. The factory methods build callbacks that queue
 * successes as values and failures as boxed Integer codes, and tests also add to the queue through
 * method references. await removes items in arrival order until one of the wanted type turns up,
 * so any earlier item of another type is dropped for good. uploadAndDownload chains these steps
 * into one file round trip.
 */
package com.huawei.hms.support.api.open.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.huawei.hms.support.api.open.im.api.ChatManager;

import com.huawei.hms.support.api.open.im.entity.im.callback.DownloadCallback;
import com.huawei.hms.support.api.open.im.entity.im.callback.Listener;
import com.huawei.hms.support.api.open.im.entity.im.callback.UploadCallback;
import com.huawei.hms.support.api.open.im.entity.im.message.BaseFileMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageBuilder;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.req.DownloadFileParam;
import com.huawei.hms.support.api.open.im.entity.im.req.FileParam;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * What the open IM client's callbacks hand back in a test, in order; a test waits for the next of a type.
 */
final class ImResults extends LinkedBlockingQueue<Object> {
    <T> T await(Class<T> type) throws InterruptedException {
        // There is one deadline for the whole wait: the first poll may use all 10 seconds, and
        // each later poll gets only what is left of them.
        long end = System.currentTimeMillis() + 10000;
        // Once the time is spent the timeout is zero or negative, so poll still hands out items
        // already queued but returns null on an empty queue, which ends the loop.
        for (Object o = poll(10, TimeUnit.SECONDS); o != null;
            o = poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) {
            // Items of other types are removed and lost; with a ConnectionStatus then a
            // MessageItem queued, await(MessageItem.class) consumes both and returns the message.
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
                // The queue refuses null, so a success without a value is queued as the string
                // "ok", which tests wait for as a String.
                add(value == null ? "ok" : value);
            }

            @Override
            public void onError(int code, String reason) {
                // The code is boxed to Integer, so a test catches a failure with
                // await(Integer.class); the reason text is not kept.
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

    /**
     * Sends a file of size bytes to user-b and checks the uploaded item's size, then downloads it to a
     * path and into the app's folder inbox/ (storagePath): each copy holds the bytes sent.
     */
    BaseFileMessageItem uploadAndDownload(ChatManager chat, Context context, int size) throws Exception {
        // Each call gets a new temporary folder, and the name carries the size, so sizes 9 and
        // 3000 leave notes9.txt and notes3000.txt in inbox without overwriting each other.
        File dir = Files.createTempDirectory("im-share").toFile();
        File source = new File(dir, "notes" + size + ".txt");
        byte[] body = new byte[size];
        Arrays.fill(body, (byte) 'n');
        Files.write(source.toPath(), body);
        // The builder must return null here; the uploaded item arrives later through the upload
        // callback.
        assertNull(new MessageBuilder().receiverId("user-b").chatType(1).fileParam(new FileParam("file://" + source))
            .uploadCallback(upload()).createFileMessage());
        BaseFileMessageItem uploaded = await(BaseFileMessageItem.class);
        assertEquals(1, chat.queryFileStatus(uploaded.getMid()));
        assertEquals(String.valueOf(size), uploaded.getMediaSize());

        File target = new File(dir, "copy.txt");
        chat.downloadFile(new DownloadFileParam.Builder().url(uploaded.getUrl()).filePath("file://" + target).build(),
            download());
        await(String.class);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        File inbox = new File(context.getFilesDir(), "inbox");
        inbox.mkdirs();
        // With a storage folder instead of a file path, the callback reports a content URI string,
        // and the file lands in inbox under the source's own name; the next two checks read both
        // back.
        chat.downloadFile(new DownloadFileParam.Builder().url(uploaded.getUrl()).storagePath(inbox + "/").build(),
            download());
        Uri uri = Uri.parse(await(String.class));
        assertArrayEquals(body, context.getContentResolver().openInputStream(uri).readAllBytes());
        assertArrayEquals(body, Files.readAllBytes(new File(inbox, source.getName()).toPath()));
        return uploaded;
    }

    /** Robolectric gives each test a new data folder; FileProvider keeps the folders it first read for the process. */
    static void forgetFileProviderFolders() throws ReflectiveOperationException {
        // The map is static, so clearing it affects every FileProvider in the process; call this
        // before the first download that needs a content URI.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
