/*
 * Mutable holder for one file transfer request: URL, HTTP method, extra headers, and either a file
 * to upload or a path to save a download to. Fields are public and are also reachable through
 * plain getters and setters.
 */
package com.huawei.game.common.https.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *  文件下载服务请求
 *
 *
 */
public class FileRequest {

    /**
     * 自定义的请求头map
     */
    public Map<String, String> headers = new HashMap<>();

    /**
     * 自定义的url
     */
    public String url;

    /**
     * 自定义的http请求方法
     */
    public String method;

    /**
     * 用于上传文件保存的文件
     */
    public File uploadLoadFile;

    /**
     * 用于下载保存文件的全路径
     */
    public String downLoadFilePath;

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Replaces the whole map rather than merging into it; passing null drops the default empty
     * map, so code reading headers must then handle null.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public File getUploadLoadFile() {
        return uploadLoadFile;
    }

    public void setUploadLoadFile(File uploadLoadFile) {
        this.uploadLoadFile = uploadLoadFile;
    }

    public String getDownLoadFilePath() {
        return downLoadFilePath;
    }

    public void setDownLoadFilePath(String downLoadFilePath) {
        this.downLoadFilePath = downLoadFilePath;
    }
}
