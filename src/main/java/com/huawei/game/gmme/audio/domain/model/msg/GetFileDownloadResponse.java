/*
 * Typed reply from AudioSdkBackend.audioFileDownLoadApply; the reply's "resourceInfo" key is
 * mapped into a ResourceInfo through the @Result annotation.
 */
package com.huawei.game.gmme.audio.domain.model.msg;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

/**
 * GetFileDownLoadResponse
 */
public class GetFileDownloadResponse extends BaseResponse {
    @Result("resourceInfo")
    private ResourceInfo resourceInfo;

    public ResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(ResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }
}
