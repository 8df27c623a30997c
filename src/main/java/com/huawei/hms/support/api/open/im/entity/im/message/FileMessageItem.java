/*
 * File message that keeps the builder's file parameter, sets content-type code 6 and checks that
 * the file has a source.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.entity.im.req.FileParam;
import com.huawei.hms.support.api.open.im.exception.CommonException;
import com.huawei.hms.support.api.open.im.exception.IMException;

import lombok.SneakyThrows;

/**
 * FileMessageItem class
 */
public class FileMessageItem extends BaseFileMessageItem {

    private FileParam fileParam_;

    public FileMessageItem() {

    }

    protected FileMessageItem(MessageBuilder builder) {
        super(builder);
        fileParam_ = builder.fileParam;
        msgContentType_ = 6;
        // Private, and called only after fileParam_ is assigned.
        checkFileMessageParam(builder);
    }

    @SneakyThrows
    private void checkFileMessageParam(MessageBuilder builder) {
        super.checkNecessaryParam();
        // Throws only when both sources are missing: a null fileParam_ with a transfer response
        // passes, while a FileParam with an empty URI and no response fails.
        if ((fileParam_ == null || TextUtils.isEmpty(fileParam_.getFileUri()))
                && builder.transferFileRsp == null) {
            CommonException e = new IMException(ErrorCode.INVALID_PARAM);
            e.setErrorMsg(e.getErrorMsg() + " fileParam is invalid.");
            throw e;
        }
    }

    public FileParam getFileParam() {
        return fileParam_;
    }
}
