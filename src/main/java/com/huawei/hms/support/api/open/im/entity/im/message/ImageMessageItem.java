/*
 * Image message that takes its ImageParam from the builder, sets content-type code 2 and requires
 * an image source on construction.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.entity.im.req.ImageParam;
import com.huawei.hms.support.api.open.im.exception.CommonException;
import com.huawei.hms.support.api.open.im.exception.IMException;

import lombok.SneakyThrows;

/**
 * ImageMessageItem class
 */
public class ImageMessageItem extends BaseFileMessageItem {
    /**
     * Protected, so subclasses can read it directly; setImageParam replaces it without
     * re-validating.
     */
    protected ImageParam imageParam_;

    public ImageMessageItem() {
    }

    /**
     * ImageMessageItem construction
     *
     * @param builder builder param
     */
    protected ImageMessageItem(MessageBuilder builder) {
        super(builder);
        imageParam_ = builder.imageParam;
        msgContentType_ = 2;
        // Runs after imageParam_ is set so the check sees the builder's value.
        checkNecessaryParam(builder);
    }

    @SneakyThrows
    protected final void checkNecessaryParam(MessageBuilder builder) {
        super.checkNecessaryParam();
        // Passes when a transfer response exists even if imageParam_ is null; without one, a null
        // parameter or empty URI throws IMException with an imageParam note.
        if ((imageParam_ == null || TextUtils.isEmpty(imageParam_.getUri())) && builder.transferFileRsp == null) {
            CommonException e = new IMException(ErrorCode.INVALID_PARAM);
            e.setErrorMsg(e.getErrorMsg() + " imageParam is invalid.");
            throw e;
        }
    }

    public ImageParam getImageParam() {
        return imageParam_;
    }

    /**
     * set Image Param
     *
     * @param imageParam imageParam
     */
    public void setImageParam(ImageParam imageParam) {
        this.imageParam_ = imageParam;
    }
}
