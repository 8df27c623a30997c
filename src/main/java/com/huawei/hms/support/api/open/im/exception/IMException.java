/*
 * Subclass of SNSException that adds no state; each constructor passes its arguments unchanged
 * through SNSException to CommonException.
 */
package com.huawei.hms.support.api.open.im.exception;

import com.huawei.hms.open.sns.ErrorCode;

public class IMException extends SNSException {
    public IMException() {}

    public IMException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    public IMException(ErrorCode code) {
        super(code);
    }
}
