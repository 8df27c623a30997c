/*
 * Audio message that takes its audio parameter from the builder, sets content-type code 4, and
 * rejects construction when that parameter is unusable.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.entity.im.req.AudioParam;
import com.huawei.hms.support.api.open.im.exception.CommonException;
import com.huawei.hms.support.api.open.im.exception.IMException;

import lombok.SneakyThrows;

public class AudioMessageItem extends BaseFileMessageItem {
    private AudioParam audioParam_;

    public AudioMessageItem() {

    }

    protected AudioMessageItem(MessageBuilder builder) {
        super(builder);
        audioParam_ = builder.audioParam;
        msgContentType_ = 4;
        // Runs last so the check sees the assigned audioParam_; an invalid parameter throws
        // IMException out of the constructor.
        checkNecessaryParam(builder);
    }

    @SneakyThrows
    protected final void checkNecessaryParam(MessageBuilder builder) {
        checkNecessaryParam();
        // Unlike the image and file checks, a transfer response only excuses an empty URI: a null
        // audioParam_ throws even when transferFileRsp is set.
        if (audioParam_ == null || (TextUtils.isEmpty(audioParam_.getAudioUri())
                && builder.transferFileRsp == null)) {
            CommonException e = new IMException(ErrorCode.INVALID_PARAM);
            e.setErrorMsg(e.getErrorMsg() + " audioParam is invalid.");
            throw e;
        }
    }

    public AudioParam getAudioParam() {
        return audioParam_;
    }

    /**
     * Set AudioParam
     *
     * @param audioParam audio param
     */
    public void setAudioParam(AudioParam audioParam) {
        this.audioParam_ = audioParam;
    }
}
