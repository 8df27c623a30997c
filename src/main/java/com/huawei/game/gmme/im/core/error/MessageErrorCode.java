/*
 * Maps message-sending failure codes, both 406 and the 9-digit IM kit codes, to an external code
 * and message. The static lookups fall back to IM_ERR_SEND_MSG_FAILED for any code not listed, so
 * an unrecognised send failure is reported as a generic send failure.
 */
package com.huawei.game.gmme.im.core.error;

public enum MessageErrorCode {
    //消息发送失败
    IM_ERR_SEND_MSG_FAILED(100001, 100001, "Failed to send the message."),

    //消息受风控限制
    IM_ERR_SEND_MSG_SENSITIVE(406, 100002, "Failed to send the message, the message is subject to risk control."),

    //非法参数
    IM_KIT_ERROR_INVALID_PARAMETER(907134002, 100003, "Failed to send the message."),

    //用户不在线
    IM_KIT_ERROR_OFFLINE(907134007, 100001, "Failed to send the message."),

    //网络异常
    IM_KIT_ERROR_NET_EXCEPTION(907134008, 100001, "Failed to send the message."),;

    private final int code;
    private final int externalCode;
    private final String message;

    MessageErrorCode(int code, int externalCode, String message) {
        this.code = code;
        this.externalCode = externalCode;
        this.message = message;
    }

    /**
     * An unknown code returns IM_ERR_SEND_MSG_FAILED's own code, 100001, which equals its external
     * code, so the fallback is still a valid external value. For example, 907134007 gives 100001
     * and 406 gives 100002.
     */
    public static int externalCodeOf(int code) {
        for (MessageErrorCode messageErrorCode : values()) {
            if (messageErrorCode.getCode() == code) {
                return messageErrorCode.getExternalCode();
            }
        }
        return IM_ERR_SEND_MSG_FAILED.getCode();
    }

    /**
     * Every constant except the 406 one carries the same text as IM_ERR_SEND_MSG_FAILED, so most
     * known codes yield the same message as the fallback.
     */
    public static String getMessage(int code) {
        for (MessageErrorCode messageErrorCode : values()) {
            if (messageErrorCode.getCode() == code) {
                return messageErrorCode.getMessage();
            }
        }
        return IM_ERR_SEND_MSG_FAILED.getMessage();
    }


    public int getCode() {
        return this.code;
    }

    public int getExternalCode() {
        return this.externalCode;
    }

    public String getMessage() {
        return this.message;
    }

    @Override
    public String toString() {
        return this.code + ":" + this.message;
    }
}
