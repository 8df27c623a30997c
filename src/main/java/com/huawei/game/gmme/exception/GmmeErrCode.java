/*
 * Maps each SDK error condition to a fixed integer code, which is handed to event-handler
 * callbacks as a return code. The IM engine's init does this with GAME_AUDIO_ENGINE_INIT_FAIL
 * (3002). Codes are grouped by their thousands digit: 3000s for the audio engine SDK itself, 4000s
 * for authentication, 5000s for the configuration service, 6000s for room management and 7001 for
 * the RTC service. Within each group the values run without gaps from x001 upward, and no value
 * repeats across constants. Lookup goes only from constant to integer; nothing maps an integer
 * back to a constant.
 */
package com.huawei.game.gmme.exception;

/**
 * The error code of MMEsdk
 */
public enum GmmeErrCode {

    /**
     * 3000-声音引擎SDK错误码
     */

    /**
     * MME SDK内部错误
     */
    MME_SDK_INNER_ERR(3001),

    /**
     * 音频引擎初始化失败
     */
    GAME_AUDIO_ENGINE_INIT_FAIL(3002),

    /**
     * 音频SDK创建引擎的入参不合法
     */
    GAME_AUDIO_ENGINE_PARAM_ERROR(3003),

    /**
     * 获取服务参数失败
     */
    GET_SERVICE_PARAMS_FAILED(3004),

    /**
     * 刷新服务参数失败
     */
    REFRESH_SERVICE_PARAMS_FAIL(3005),

    /**
     * 加入房间失败
     */
    JOIN_ROOM_FAILED(3006),

    /**
     * RTC操作失败
     */
    RTC_OPERATION_ERROR(3007),

    /**
     * 房间操作频繁
     */
    FREQUENT_OPERATION_ERROR(3008),

    /**
     * 房间切换失败
     */
    ROOM_SWITCH_FAILED(3009),

    /**
     * 组队房间不支持屏蔽某个玩家
     */
    TEAM_ROOM_NOT_SUPPORT_MUTE_ONE_PLAYER(3010),

    /**
     * 语音转文字功能未开启
     */
    VOICE_TO_TEXT_FEATURE_DISABLE(3011),

    /**
     * 语音转换文字失败
     */
    VOICE_TO_TEXT_FAILED(3012),

    /**
     * Websocket连接还未建立
     */
    WEBSOCKET_NOT_CONNECTED_ERROR(3013),

    /**
     * 未成功录取音频
     */
    VOICE_NOT_RECORDED(3014),

    /**
     * 语音转换文字第三方接口调用错误
     */
    VOICE_TO_TEXT_THIRD_INVOKE_ERROR(3015),

    /**
     * 登录MMPS服务器失败
     */
    LOGIN_MMPS_ERROR(3016),

    /**
     * 获取AGC的Token错误
     */
    GET_AGC_TOKEN_ERROR(3017),

    /**
     * 不支持自我屏蔽
     */
    NOT_SUPPORT_MUTE_YOURSELF(3018),

    /**
     * 地理位置群不支持禁言操作
     */
    NATIONAL_ROOM_NOT_SUPPORT_FORBID(3019),

    /**
     * 音频消息文件路径无效
     */
    AUDIO_MSG_FILE_PATH_INVALID(3020),

    /**
     * 音频消息文件不存在
     */
    AUDIO_MSG_FILE_NOT_EXISTS(3021),

    /**
     * 音频消息文件大小超过限制
     */
    AUDIO_MSG_FILE_SIZE_EXCEED(3022),

    /**
     * 音频消息时长参数无效
     */
    AUDIO_MSG_MS_TIMEOUT_INVALID(3023),

    /**
     * 音频消息字段不合法
     */
    AUDIO_MSG_FIELD_INVALID(3024),

    /**
     * 音频消息录制任务未开始
     */
    AUDIO_MSG_RECORDING_IS_NOT_START(3025),

    /**
     * 音频消息录制任务未结束
     */
    AUDIO_MSG_RECORDING_LAST_UNFINISHED(3026),

    /**
     * 音频消息录制发生内部错误
     */
    AUDIO_MSG_RECORD_INNER_ERROR(3027),

    /**
     * 音频消息播放任务未开始
     */
    AUDIO_MSG_PLAY_IS_NOT_START(3028),

    /**
     * 音频消息播放任务未结束
     */
    AUDIO_MSG_PLAY_LAST_UNFINISHED(3029),

    /**
     * 音频消息播放发生内部错误
     */
    AUDIO_MSG_PLAT_INNER_ERROR(3030),

    /**
     * 音频消息文件上传发生内部错误
     */
    AUDIO_MSG_UPLOAD_FILE_INNER_ERROR(3031),

    /**
     * 音频消息文件下载发生内部错误
     */
    AUDIO_MSG_DOWNLOAD_FILE_INNER_ERROR(3032),

    /**
     * 当前有正在播放的音频消息
     */
    AUDIO_MSG_CURRENT_PLAY_RECORD_UNFINISHED(3033),

    /**
     * 当前有正在上传的音频消息文件
     */
    AUDIO_MSG_CURRENT_UPLOAD_FILE_RECORD_UNFINISHED(3034),

    /**
     * 4000-鉴权服务/GXE错误码
     */

    /**
     * gxe鉴权失败
     */
    GXE_AUTH_FAIL(4001),

    /**
     * gxe鉴权请求的入参不合法
     */
    GXE_INVALID_PARAM(4002),

    /**
     * 5000-MMPS发放配置服务错误码
     */

    /**
     * MMPS服务内部错误
     */
    MMPS_INNER_ERR(5001),

    /**
     * 请求的入参不合法
     */
    MMPS_INVALID_PARAM(5002),

    /**
     * 鉴权失败
     */
    MMPS_AUTH_FAIL(5003),

    /**
     * 该服务未启用
     */
    SERVICE_NOT_ENABLE(5004),

    /**
     * 验签失败
     */
    INVALID_SIGNATURE(5005),

    /**
     * 6000-房间管理服务错误码
     */

    /**
     * MMRMS服务内部错误
     */
    MMRMS_INNER_ERR(6001),

    /**
     * MMRMS服务请求的入参不合法
     */
    MMRMS_INVALID_PARAM(6002),

    /**
     * 用户已经离线
     */
    PLAYER_ALREADY_OFFLINE(6003),

    /**
     * 用户不在房间中
     */
    PLAYER_IS_NOT_IN_THE_ROOM(6004),

    /**
     * 房间不存在
     */
    ROOM_NOT_EXIST(6005),

    /**
     * 不支持多房间模式，只能在一个房间内
     */
    NOT_MULTI_ROOM_MODE_ONLY_IN_ONE_ROOM(6006),

    /**
     * 用户能加入房间的数达到上限
     */
    PLAYER_ENTER_ROOM_COUNT_EXCEED_LIMIT(6007),

    /**
     * 房间内人数超过最大限制
     */
    JOINER_COUNT_EXCEED_LIMIT(6008),

    /**
     * 用户已在房间中
     */
    PLAYER_ALREADY_IN_THE_ROOM(6009),

    /**
     * 用户不存在
     */
    PLAYER_NOT_EXIST(6010),

    /**
     * 地理位置群内加入者已经达到最大数
     */
    JOINER_COUNT_IN_NATION_ROOM_ALREADY_MAXIMUM(6011),

    /**
     * 地理位置群内玩家已经达到最大数
     */
    PLAYER_COUNT_IN_NATION_ROOM_ALREADY_MAXIMUM(6012),

    /**
     * 地理位置群房间数已经达到最大数
     */
    NATION_ROOM_COUNT_ALREADY_MAXIMUM(6013),

    /**
     * roomType不匹配
     */
    ROOM_TYPE_NOT_MATCH(6014),

    /**
     * 申请音频消息上传失败
     */
    APPLY_FILE_UPLOAD_FAILED(6015),

    /**
     * 申请音频消息下载失败
     */
    APPLY_FILE_DOWNLOAD_FAILED(6016),

    /**
     * 7000-RTC服务错误码
     */

    /**
     * RTC服务内部错误
     */
    RTC_INNER_ERR(7001);

    /**
     * Readable both directly and through getCode, and the two always agree because the field is
     * final and set once in the constructor. It is unrelated to ordinal(), so store or compare
     * this value rather than the enum position, which shifts if a constant is inserted.
     */
    public final int code;

    /**
     * Implicitly private, as in every enum; it runs once per constant during class initialization
     * with the number written beside that constant, so RTC_INNER_ERR stores 7001.
     */
    GmmeErrCode(int code) {
        this.code = code;
    }

    /**
     * Returns the same value as the public field; the IM engine uses this form when filling
     * retCode arguments.
     */
    public int getCode() {
        return code;
    }
}
