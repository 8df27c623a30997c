package com.huawei.game.gmme.handler;

import com.huawei.game.gmme.model.Message;
import com.huawei.game.gmme.model.VolumeInfo;

import java.util.List;

/**
 *  The event handler of the game media engine
 */
public interface IGameMMEEventHandler {
    /**
     * 说话者事件回调
     *
     * @param speaker 正在说话的玩家Id列表
     */
    @Deprecated
    void onSpeakersDetection(List<String> speaker);

    /**
     * 说话者事件回调，带音量信息的版本。
     *
     * @param speakers 正在说话的玩家及其音量信息
     */
    void onSpeakersDetectionEx(List<VolumeInfo> speakers);

    /**
     * 远端用户主播状态变化时的回调
     *
     * @param roomId    房间Id
     * @param playerId  状态改变用户的Id
     * @param isAnchor  是否为主播 true：为主播， false：不为主播
     */
    void onRemoteMicroStateChanged(String roomId, String playerId, boolean isAnchor);

    /**
     * 用户加入房间时的回调
     *
     * @param roomId    房间Id
     * @param playerId  进入房间的用户Id
     */
    void onPlayerOnline(String roomId, String playerId);

    /**
     * 用户离线时的回调
     *
     * @param roomId    房间Id
     * @param playerId  离开房间的用户Id
     */
    void onPlayerOffline(String roomId, String playerId);

    /**
     * 用户请求加入地理位置群房间的回调
     *
     * @param roomId        房间Id
     * @param errorCode     错误码
     * @param errorMessage  错误描述
     */
    void onJoinNationalRoom(String roomId, int errorCode, String errorMessage);

    /**
     * 用户请求加入Team房间的回调
     *
     * @param roomId        房间Id
     * @param errorCode     错误码
     * @param errorMessage  错误描述
     */
    void onJoinTeamRoom(String roomId, int errorCode, String errorMessage);

    /**
     * 用户请求切换房间的回调
     *
     * @param roomId        房间Id
     * @param errorCode     错误码
     * @param errorMessage  错误描述
     */
    void onSwitchRoom(String roomId, int errorCode, String errorMessage);

    /**
     * 用户请求离开房间的回调
     *
     * @param roomId        房间Id
     * @param errorCode     错误码
     * @param errorMessage  错误描述
     */
    void onLeaveRoom(String roomId, int errorCode, String errorMessage);

    /**
     * 用户请求屏蔽某个玩家的回调
     *
     * @param roomId        房间Id
     * @param playerId      被屏蔽的用户Id
     * @param isMute        true：屏蔽，false：取消屏蔽
     * @param errorCode     错误码
     * @param errorMessage  错误描述
     */
    void onMutePlayer(String roomId, String playerId, boolean isMute, int errorCode, String errorMessage);

    /**
     * 用户请求屏蔽所有玩家的回调
     *
     * @param roomId            房间Id
     * @param prohibitPlayerIds 被屏蔽的所有用户
     * @param isMute            true：屏蔽，false：取消屏蔽
     * @param errorCode         错误码
     * @param errorMessage      错误描述
     */
    void onMuteAllPlayers(String roomId, List<String> prohibitPlayerIds, boolean isMute,
                          int errorCode, String errorMessage);

    /**
     * 房主禁言某个玩家的回调
     *
     * @param roomId   房间Id
     * @param playerId 要禁言的用户Id
     * @param isMute  true：禁言，false：取消禁言
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     */
    void onForbidPlayer(String roomId, String playerId, boolean isMute, int errorCode, String errorMessage);

    /**
     * 房主禁言所有玩家的回调
     *
     * @param roomId    房间Id
     * @param playerIds 被禁言的用户Id列表
     * @param isMute  true：禁言，false：取消禁言
     * @param errorCode 错误码
     * @param errorMessage 错误描述
     */
    void onForbidAllPlayers(String roomId, List<String> playerIds, boolean isMute, int errorCode, String errorMessage);

    /**
     * 被房主禁言时的回调
     *
     * @param operateId  房主Id
     * @param roomIds    禁言的房间
     * @param audioMute  true：禁言，false：取消禁言
     */
    void onForbiddenByOwner(String operateId, List<String> roomIds, boolean audioMute);

    /**
     * 转移房主回调
     *
     * @param newOwnerId 新房主Id
     * @param retCode    返回码
     * @param retMsg     返回消息
     */
    void onTransferOwner(String newOwnerId, int retCode, String retMsg);

    /**
     * 语音转文字的回调
     *
     * @param filePath 需要进行语音转文字的文件绝对路径
     * @param retCode       返回码
     * @param retMsg        返回消息
     */
    void onVoiceToText(String filePath, int retCode, String retMsg);

    // -----------------callback when engine status changed------------------

    /**
     * 引擎创建结果的回调
     *
     * @param retCode 错误码
     * @param retMsg  错误描述
     */
    void onCreate(int retCode, String retMsg);

    /**
     * 引擎销毁结果的回调
     *
     * @param retCode 错误码
     * @param retMsg  错误描述
     */
    void onDestroy(int retCode, String retMsg);

    /**
     * 音频消息录音结束的回调
     *
     * @param filePath 音频消息路径
     * @param retCode 返回码
     * @param retMsg 返回消息
     */
    void onRecordAudioMsg(String filePath, int retCode, String retMsg);

    /**
     * 播放音频消息的回调
     *
     * @param filePath 音频消息路径
     * @param retCode 返回码
     * @param retMsg  返回消息
     */

    void onPlayAudioMsg(String filePath, int retCode, String retMsg);

    /**
     * 上传音频消息文件的回调
     *
     * @param filePath 音频消息路径
     * @param fileId 音频消息文件Id
     * @param retCode      返回码
     * @param retMsg       返回消息
     */
    void onUploadAudioMsgFile(String filePath, String fileId, int retCode, String retMsg);

    /**
     * 下载音频消息文件的回调
     *
     * @param filePath 音频消息路径
     * @param fileId 音频消息文件Id
     * @param retCode 返回码
     * @param retMsg 返回消息
     */

    void onDownloadAudioMsgFile(String filePath, String fileId, int retCode, String retMsg);

    /**
     * 发送消息时候的回调
     *
     * @param message 消息
     */
    void onSendMsg(com.huawei.game.gmme.model.Message message);

    /**
     * 接收到消息的回调
     *
     * @param message 接收到的 IM 消息
     */
    void onRecvMsg(com.huawei.game.gmme.model.Message message);

    /**
     * 加入频道时回调
     *
     * @param channelId 频道Id
     * @param retCode      返回码
     * @param retMsg       返回消息
     */
    void onJoinChannel(String channelId, int retCode, String retMsg);

    /**
     * 离开频道时回调
     *
     * @param channelId 频道Id
     * @param retCode      返回码
     * @param retMsg        返回消息
     */
    void onLeaveChannel(String channelId, int retCode, String retMsg);
}
