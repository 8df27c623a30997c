/*
 * Maps internal IM error codes to the code and message reported outward. Each constant pairs an
 * internal code with an external code and a message. The static lookups externalCodeOf and
 * getMessage scan all constants for an internal code and fall back to CommonErrorCode.INNER_ERROR
 * when none matches. Several internal codes share one external code: 600130, 600135 and 600144 all
 * give 110030, so an external code cannot be traced back to a single internal one.
 */
package com.huawei.game.gmme.im.core.error;

import com.huawei.game.common.exception.CommonErrorCode;

public enum ImErrorCode {
    /**
     * Unlike the other constants, this one takes its external code and message from
     * CommonErrorCode.PARAM_INVALID, so changing that entry changes what this error reports.
     */
    IM_ERR_PARAMS_INVALID(1001, CommonErrorCode.PARAM_INVALID.getCode(), CommonErrorCode.PARAM_INVALID.getMsg()),

    //Sns认证失败
    IM_ERR_SNS_AUTH_FAILED(600100, 110001, "Failed to authenticate the SNS."),

    //Sns参数错误
    IM_ERR_SNS_PARAMETER_INCORRECT(600101, 110001, "The SNS parameter in the request is incorrect."),

    //Sns response body解析失败
    IM_ERR_SNS_PARSE_FAILED(600102, 110001, "Failed to parse the SNS response body."),

    //客户端版本太低
    IM_ERR_CLIENT_VERSION_EARLY(600103, 110003, "The client version is too early."),

    //未开通IM服务
    IM_ERR_IM_NOT_ENABLED(600104, 110004, "IM is not enabled."),
    //jwt生成失败，可以统一为未开通IM
    IM_ERR_GET_GWT_FAILED(600041, 110004, "Failed to generate jwt"),

    //公钥信息不存在
    IM_ERR_PUBLIC_KEY_NOT_EXIST(600105, 110005, "The public key information does not exist."),

    //创建账号失败
    IM_ERR_CREATE_ACCOUNT_FAILED(600120, 110020, "Failed to create the account."),

    //账号已经存在
    IM_ERR_ACCOUNT_EXIST(600121, 110021, "The account already exists."),

    //app账号达到上限
    IM_ERR_APP_ACCOUNT_EXCEED_LIMIT(600122, 110022, "The app accounts has exceeded the limit."),

    //没有权限创建用户系统账号
    IM_ERR_NO_PERMISSION_CREATE_SYSTEM_ACCOUNT(600123, 110023, "Do not have permission to create a system account."),

    //频繁创建账号
    IM_ERR_CREATE_ACCOUNT_FREQUENTLY(600124, 110024, "Frequent operations for create account."),

    //创建频道失败
    IM_ERR_CREATE_CHANNEL_FAILED(600130, 110030, "Failed to join the channel."),

    //系统创建的频道数量达到上限
    IM_ERR_CHANNELS_BY_SYSTEM_EXCEED_LIMIT(600131, 110031, "The number of channels created has reached the upper limit."),

    //APP创建频道数量达到上限
    IM_ERR_CHANNELS_BY_APP_EXCEED_LIMIT(600132, 110031, "The number of channels created has reached the upper limit."),

    //无权创建频道
    IM_ERR_NO_PERMISSION_CREATE(600133, 110033, "You do not have the permission to create a channel."),

    //频繁创建频道
    IM_ERR_CREATE_CHANNEL_FREQUENTLY(600134, 110034, "Creating a channel is too frequent."),

    //获取频道锁失败
    IM_ERR_OBTAIN_LOCK_FAILED_CREATING_CHANNEL(600135, 110030, "Failed to join the channel."),

    //频道信息不存在
    IM_ERR_CHANNEL_NOT_EXIST(600140, 110040, "Failed to join the channel, the channel does not exist."),

    //Sns未创建
    IM_ERR_SNS_NOT_CREATED(600141, 110041, "The player has not created an SNS account."),

    //玩家所加入的频道数量已达到上限
    IM_ERR_CHANNELS_JOINED_EXCEED_LIMIT(600142, 110042, "The number of channels that the player joins has exceeded the upper limit."),

    //玩家已在该频道中
    IM_ERR_PLAYER_ALREADY_EXIST(600143, 110043, "The player is already in the channel."),

    //加入频道失败
    IM_ERR_JOIN_CHANNEL_FAILED(600144, 110030, "Failed to join the channel."),

    //频繁加入频道
    IM_ERR_JOIN_CHANNEL_FREQUENTLY(600145, 110045, "Frequent operation for join the channel."),

    //退出频道失败
    IM_ERR_LEAVE_CHANNEL_FAILED(600150, 110050, "Failed to leave the channel."),

    //频繁退出频道
    IM_ERR_LEAVE_CHANNEL_FREQUENTLY(600151, 110051, "Frequent operation for leave the channel."),

    //解散频道失败
    IM_ERR_DISMISS_CHANNEL_FAILED(600160, 110060, "Failed to dismiss the channel."),

    //频繁解散频道
    IM_ERR_DISMISS_CHANNEL_FREQUENTLY(600161, 110061, "Frequent operation for dismiss the channel.");


    /**
     * Internal code used as the lookup key. The shown constants all carry distinct values, which
     * the first-match lookups below rely on to pick the right constant.
     */
    private final int code;
    /**
     * Code exposed to callers; it may repeat across constants, such as 110031 for both
     * channel-limit errors.
     */
    private final int externalCode;
    private final String message;

    ImErrorCode(int code, int externalCode, String message) {
        this.code = code;
        this.externalCode = externalCode;
        this.message = message;
    }

    /**
     * Linear scan over values(). For example, 600132 returns 110031, while an unknown code such as
     * 0 returns the code of CommonErrorCode.INNER_ERROR instead of throwing.
     */
    public static int externalCodeOf(int code) {
        for (ImErrorCode imErrorCode : values()) {
            if (imErrorCode.getCode() == code) {
                return imErrorCode.getExternalCode();
            }
        }
        return CommonErrorCode.INNER_ERROR.getCode();
    }

    /**
     * Static overload of the instance getMessage. It runs the same scan as externalCodeOf and
     * returns the matching constant's message, or the message of CommonErrorCode.INNER_ERROR when
     * no constant has that code.
     */
    public static String getMessage(int code) {
        for (ImErrorCode imErrorCode : values()) {
            if (imErrorCode.getCode() == code) {
                return imErrorCode.getMessage();
            }
        }
        return CommonErrorCode.INNER_ERROR.getMsg();
    }

    /**
     * Private, so outside code reaches external codes only through externalCodeOf.
     */
    private int getExternalCode() {
        return this.externalCode;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Renders as code:message, e.g. "600143:The player is already in the channel."
     */
    @Override
    public String toString() {
        return this.code + ":" + this.message;
    }
}
