/*
 * Builds the request that asks for a file download, tagging it with the operation name
 * "im.downloadFile" and keeping the caller's package, module names and download parameters. All
 * values are set once in the constructor, and the class itself offers no way to read or change
 * them afterwards.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.entity;

import com.huawei.hms.support.api.open.im.entity.im.req.DownloadFileParam;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.ReqHeader;
import com.huawei.hms.support.api.open.im.fullsdkadapter.base.Request;

/**
    下载文件请求
 */
public class DownloadFileReq extends Request {
    /**
     * 包名
     */
    private String packageName_;

    /**
     * 自己的模块名
     */
    private String selfModuleName_;

    /**
     * 模块名
     */
    private String moduleName_;

    /**
     * 下载文件参数
     */
    private DownloadFileParam downloadParam_;

    /**
     * Fills the header inherited from Request first, then stores the four arguments as given;
     * downloadParam is kept as the same reference, with no copy made here.
     */
    public DownloadFileReq(String packageName, String selfModuleName, String moduleName, DownloadFileParam downloadParam){
        header_ = new ReqHeader("im.downloadFile", true);
        packageName_ = packageName;
        selfModuleName_ = selfModuleName;
        moduleName_ = moduleName;
        downloadParam_ = downloadParam;
    }
}
