/*
 * Sends game-service requests to the backend over OkHttp and reports each outcome as an hmf Task.
 * Every path builds an HttpsKit around a shared OkHttpClient, or around a copy of it with other
 * timeouts, and runs the request through the kit's service. Requests other than file requests are
 * first wrapped in a Method chosen by a type number. Replies are converted with the JSON adapter
 * factory, and failures become HttpsException with small codes such as 3, 4 and 5. The async path
 * retries once when host lookup fails, the sync path runs on the caller's thread, and file
 * requests can write the reply body to a path.
 */
package com.huawei.game.common.https;

import sdk.base.core.network.https.converter.Converter;

import android.content.Context;

import com.huawei.game.common.constants.HttpsConstants;
import com.huawei.game.common.constants.SdkThreadPool;
import com.huawei.game.common.exception.CommonErrorCode;
import com.huawei.game.common.https.adapter.JsonAdapterFactory;
import com.huawei.game.common.https.model.BaseRequest;
import com.huawei.game.common.https.model.BaseResponse;
import com.huawei.game.common.https.model.FileRequest;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * 游戏服务后台交互能力SDK实现.
 *
 */
public class SdkBackendImpl {
    public static final String TAG = SdkBackendImpl.class.getName();

    public final Converter.ConverterFactory adapterFactory;

    /**
     * Shared by all instances and created on first use in buildHttpKit. Later calls either reuse
     * it or derive a copy from it.
     */
    public static volatile OkHttpClient okHttpClient;

    public SdkBackendImpl() {
        adapterFactory = new JsonAdapterFactory();
    }

    private HttpsKit buildHttpKit(Context context, Options options) {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpImpl(context).getOkHttpBuilder().build();
        }
        HttpsKit.Builder builder;
        // A separate client is built only when both tests differ from the defaults. A file request
        // with 10000 ms gives 10000 != 5000 and MILLISECONDS != SECONDS, so it gets a client with
        // 10000 ms timeouts. With 5000 ms, or with the (5000, SECONDS) defaults, the shared client
        // and its OkHttpImpl timeouts are used.
        if (options.getTimeout() != 5000L && options.getTimeUnit() != TimeUnit.SECONDS) {
            // The copy gets its own connection pool, sized by HttpsConstants with keep-alive in
            // minutes, so it does not share connections with the shared client.
            OkHttpClient client = okHttpClient.newBuilder()
                    .connectionPool(new ConnectionPool(HttpsConstants.CONNECTION_POOL_SIZE, HttpsConstants.KEEP_ALIVE_DURATION, TimeUnit.MINUTES))
                    .connectTimeout(options.getTimeout(), options.getTimeUnit())
                    .readTimeout(options.getTimeout(), options.getTimeUnit())
                    .writeTimeout(options.getTimeout(), options.getTimeUnit()).build();
            builder = new HttpsKit.Builder().client(client);
        } else {
            builder = new HttpsKit.Builder().client(okHttpClient);
        }
        return builder.build();
    }

    /**
     * Async requests may be retried once. Type 1 posts, type 2 puts, and any other value gets.
     */
    public <Rsp> Task<Rsp> sendAsyncRequest(final BaseRequest request, int type, final Class<Rsp> responseClass) {
        Options options = new Options.Builder().timeout(5000L).timeUnit(TimeUnit.SECONDS).build();
        return asyncCall(request, type, responseClass, options, true);
    }

    /**
     * The request runs on the calling thread, and the returned Task is already finished.
     */
    public <Rsp> Task<Rsp> sendSyncRequest(final BaseRequest request, int type, final Class<Rsp> responseClass) {
        Options options = new Options.Builder().timeout(5000L).timeUnit(TimeUnit.SECONDS).build();
        return syncCall(request, type, responseClass, options);
    }

    /**
     * 发送文件.
     *
     * @param request 文件下载请求参数
     * @param timeout 超时时间
     * @return 文件下载结果
     */
    public Task<BaseResponse> sendAsyncFileRequest(final FileRequest request, int timeout) {
        Context context = BaseContext.get().context();
        Options options = new Options.Builder().timeout(timeout).timeUnit(TimeUnit.MILLISECONDS).build();
        HttpsKit httpsKit = buildHttpKit(context, options);
        final TaskCompletionSource<BaseResponse> source = new TaskCompletionSource<>();
        SdkThreadPool httpsPool = SdkThreadPool.HTTPS_THREAD_POOL;
        // File requests use the kit's FileRequest overload rather than a Method, so no body
        // converter is involved.
        httpsKit.create(context).asyncExecute(request)
                .addOnSuccessListener(httpsPool.defaultExecutor(), result -> handleFileResult(request, source, result))
                .addOnFailureListener(httpsPool.defaultExecutor(), exception -> {
                    LogUtil.e("SDKBACKEND", exception.getMessage());
                    // A failure without a request maps to code 3, and any other failure maps to 5,
                    // so the task always ends.
                    if (exception instanceof HttpsException) {
                        HttpsException httpsException = (HttpsException) exception;
                        if (!httpsException.hasRequest()) {
                            source.setException(new HttpsException(exception.getMessage(), 3));
                            return;
                        }
                    }
                    source.setException(new HttpsException(exception.getMessage(), 5));
                });
        return source.getTask();
    }

    /**
     * A successful reply counts as SUCCESS even when there is no save path. Only a failed save
     * turns the code into INNER_ERROR, and it is still delivered as a result, not as an exception.
     * For example, path "" skips the write and yields SUCCESS.
     */
    private void handleFileResult(FileRequest request, TaskCompletionSource<BaseResponse> source, HttpsResult result) {
        if (result.isSuccess()) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setRtnCode(CommonErrorCode.SUCCESS.getCode());
            if (isDownLoadFile(request.getDownLoadFilePath())
                    && !saveDownLoadFile(result.rawResponse.body(), request.getDownLoadFilePath())) {
                baseResponse.setRtnCode(CommonErrorCode.INNER_ERROR.getCode());
            }
            source.setResult(baseResponse);
        } else {
            source.setException(new HttpsException(result.getErrorMsg(), result.code()));
        }
    }

    /**
     * A null or empty path means no file is written.
     */
    private boolean isDownLoadFile(String filePath) {
        return filePath != null && filePath.length() > 0;
    }

    /**
     * Reads the whole body into memory with bytes() and writes it in one call. An IOException from
     * either the read or the write returns false, and try-with-resources closes the stream.
     */
    private boolean saveDownLoadFile(ResponseBody responseBody, String filePath) {
        try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filePath))) {
            out.write(responseBody.bytes());
        } catch (IOException ex) {
            return false;
        }
        return true;
    }

    /**
     * canRetry is true only on the first attempt; handleFailure passes false for the retry.
     */
    private <Req, Rsp> Task<Rsp> asyncCall(final Req request, int type, final Class<Rsp> responseClass,
            final Options options, boolean canRetry) {
        Context context = BaseContext.get().context();
        final TaskCompletionSource<Rsp> source = new TaskCompletionSource<>();
        HttpsKit httpsKit = buildHttpKit(context, options);
        Method method = buildMethod(request, type, adapterFactory);
        SdkThreadPool httpsPool = SdkThreadPool.HTTPS_THREAD_POOL;
        httpsKit.create(context).asyncExecute(method)
                .addOnSuccessListener(httpsPool.defaultExecutor(), result -> handleResult(responseClass, source, result))
                .addOnFailureListener(httpsPool.defaultExecutor(),
                        exception -> handleFailure(source, request, type, responseClass, options, exception, canRetry));
        return source.getTask();
    }

    private <Req, Rsp> Task<Rsp> syncCall(final Req request, int type, final Class<Rsp> responseClass,
            final Options options) {
        Context context = BaseContext.get().context();
        final TaskCompletionSource<Rsp> source = new TaskCompletionSource<>();
        HttpsKit httpsKit = buildHttpKit(context, options);
        Method method = buildMethod(request, type, adapterFactory);
        try {
            HttpsResult result = httpsKit.create(context).syncExecute(method);
            if (result.isSuccess()) {
                Rsp response;
                // String replies skip the converter and take the raw body.
                if (String.class.equals(responseClass)) {
                    response = (Rsp) result.getResponse();
                } else {
                    response = result.getResponse(responseClass, adapterFactory);
                }
                // Any other responseClass must extend BaseResponse here. A String response has no
                // rtnCode to check, so it counts as success.
                BaseResponse baseResponse = String.class.equals(responseClass) ? new BaseResponse() : (BaseResponse) response;
                if (baseResponse.getRtnCode() == CommonErrorCode.SUCCESS.getCode()) {
                    source.setResult(response);
                } else {
                    HttpsException exception = new HttpsException(baseResponse.getMsg(), baseResponse.getRtnCode());
                    source.setException(exception);
                }
            } else {
                HttpsException exception = new HttpsException(result.getErrorMsg(), result.code());
                source.setException(exception);
            }

        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage(), ex);
            source.setException(repackException(ex));
        }
        return source.getTask();
    }

    /**
     * Maps a sync failure to a code. An HttpsException with retCode 99 keeps 99, one without a
     * request becomes 3, and any other HttpsException becomes 4. Any other exception becomes 5;
     * for example, an IllegalArgumentException from body conversion in Method gives 5.
     */
    private HttpsException repackException(Exception ex) {
        int errorCode = 5;

        if (ex instanceof HttpsException) {
            HttpsException httpsException = (HttpsException) ex;
            if (httpsException.getRetCode() == 99) {
                errorCode = httpsException.getRetCode();
            } else if (!httpsException.hasRequest()) {
                errorCode = 3;
            } else {
                errorCode = 4;
            }
        }
        return new HttpsException(ex.getMessage(), errorCode);
    }

    /**
     * Type 1 gives Post and type 2 gives Put. Any other value, including 0, gives Get, which takes
     * no factory.
     */
    private <Req> Method buildMethod(Req request, int type, Converter.ConverterFactory factory) {
        Method method;
        if (type == 1) {
            method = new Method.Post(request, factory);
        } else if (type == 2) {
            method = new Method.Put(request, factory);
        } else {
            method = new Method.Get(request);
        }
        return method;
    }

    /**
     * Unlike syncCall, this path does not check the rtnCode of a successful reply, and the
     * converted object is passed on as it is. An HttpsException raised during conversion fails the
     * task.
     */
    private <Rsp> void handleResult(Class<Rsp> responseClass, TaskCompletionSource<Rsp> source, HttpsResult result) {
        if (result.isSuccess()) {
            try {
                Rsp response;
                if (String.class.equals(responseClass)) {
                    response = (Rsp) result.getResponse();
                } else {
                    response = result.getResponse(responseClass, adapterFactory);
                }
                source.setResult(response);
            } catch (HttpsException ex) {
                source.setException(ex);
            }
        } else {
            // On HTTP_STATUS_ERROR the body is read as a BaseResponse, so a nonzero backend
            // rtnCode goes along with the exception. A zero code, a null result or a parse error
            // all fall through to the plain exception below.
            if (result.code() == HttpsResult.HTTP_STATUS_ERROR) {
                try {
                    BaseResponse baseResponse = result.getResponse(BaseResponse.class, adapterFactory);
                    if (baseResponse != null) {
                        if (baseResponse.getRtnCode() != 0) {
                            HttpsException exception = new HttpsException(result.getErrorMsg(),
                                    result.code(), baseResponse.getRtnCode());
                            source.setException(exception);
                            return;
                        }
                    }
                } catch (HttpsException e) {
                    LogUtil.e("BackendImpl", "get base response error");
                }
            }
            HttpsException exception = new HttpsException(result.getErrorMsg(), result.code());
            source.setException(exception);
        }
    }

    /**
     * Maps an async failure. An HttpsException without a request gives 3, and an
     * UnknownHostException on the first attempt triggers the retry. Any other HttpsException gives
     * 4, and any other exception gives 5.
     */
    private <Req, Rsp> void handleFailure(TaskCompletionSource<Rsp> source, Req request, int type,
            Class<Rsp> responseClass, Options options, Exception exception, boolean canRetry) {
        LogUtil.e("SDKBACKEND", exception.getMessage());
        if (exception instanceof HttpsException) {
            HttpsException ex = (HttpsException) exception;
            if (!ex.hasRequest()) {
                source.setException(new HttpsException(exception.getMessage(), 3));
                return;
            }
            // The retry reuses the same request, type and options. It is made once: a retry that
            // fails the same way is not retried again and maps to 4.
            if (canRetry && ex.getException() instanceof UnknownHostException) {
                // 域名解析失败时重新发起请求
                Task<Rsp> response = asyncCall(request, type, responseClass, options, false);
                SdkThreadPool httpsPool = SdkThreadPool.HTTPS_THREAD_POOL;
                // The retry's outcome is forwarded unchanged to the original source, so the
                // caller's task finishes when the retry does.
                response.addOnSuccessListener(httpsPool.defaultExecutor(), result -> source.setResult(result))
                        .addOnFailureListener(httpsPool.defaultExecutor(), error -> source.setException(error));
                return;
            }
            source.setException(new HttpsException(exception.getMessage(), 4));
        } else {
            source.setException(new HttpsException(exception.getMessage(), 5));
        }
    }

    public static SdkBackendImpl get() {
        return INSTANCE;
    }

    /**
     * Created when the class loads. The public constructor still allows other instances, and those
     * share the static client as well.
     */
    public static final SdkBackendImpl INSTANCE = new SdkBackendImpl();
}
