/*
 * Subclass of CommonException that adds no state; each constructor forwards its arguments
 * unchanged to the matching CommonException constructor.
 */
package com.huawei.hms.support.api.open.im.exception;

import com.huawei.hms.open.sns.ErrorCode;

public class SNSException extends CommonException {
    public SNSException() {}

    public SNSException(int errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }

    public SNSException(ErrorCode code) {
        super(code);
    }
}
