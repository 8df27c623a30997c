package com.huawei.game.common.https;

import com.huawei.game.common.https.model.FileRequest;
import com.huawei.hmf.tasks.Task;

/**
 * 该接口定义了https同步和异步服务.
 *
 */
public interface Service {
    /**
     * 获取同步响应.
     *
     * @param method 请求类型
     * @return 返回 HttpsResult
     * @throws HttpsException 异常信息
     */
    HttpsResult syncExecute(Method method) throws HttpsException;

    /**
     * 异步执行请求.
     *
     * @param method 请求类型
     * @return 返回 Task of {@link HttpsResult}
     */
    Task<HttpsResult> asyncExecute(Method method);

    /**
     * 获取同步响应.
     *
     * @param request 请求参数
     * @return 返回 HttpsResult
     * @throws HttpsException 异常
     */
    HttpsResult syncExecute(FileRequest request) throws HttpsException;

    /**
     * 异步执行文件下载请求.
     *
     * @param request 请求参数
     * @return 返回 Task of {@link HttpsResult}
     */
    Task<HttpsResult> asyncExecute(FileRequest request);

    /**
     * Each get call builds a new HttpsService from the kit's client and executor, with no caching.
     */
    class Factory {
        public static Service get(HttpsKit kit) {
            return new HttpsService(kit.client(), kit.executor());
        }
    }
}
