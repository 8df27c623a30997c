/*
 * Typed reply from AudioSdkBackend.audioFileUploadApply; the payload under the "data" key is
 * mapped into ApplyFileUploadRspData, which carries the file id and upload details.
 */
package com.huawei.game.gmme.audio.domain.model.msg;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

/**
 * FileUploadApplyResponse
 */
public class FileUploadApplyResponse extends BaseResponse {
    @Result("data")
    private ApplyFileUploadRspData data;

    public ApplyFileUploadRspData getData() {
        return data;
    }

    public void setData(ApplyFileUploadRspData data) {
        this.data = data;
    }
}
