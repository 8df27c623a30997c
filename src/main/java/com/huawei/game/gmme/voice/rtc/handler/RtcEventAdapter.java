/*
 * Handles events from the RTC engine's global callback interface, which carry room ids as strings
 * instead of a connection. Network quality and audio stats call the superclass hook and then go to
 * QualityReporter. Speaker, online and offline events are passed to the game handler, which is
 * fetched from the engine singleton on each call and skipped when it is null. Local audio,
 * connection, error and remote audio state events are only logged at debug level. User ids are
 * passed on exactly as the engine gives them, with no open id conversion.
 */
package com.huawei.game.gmme.voice.rtc.handler;

import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.handler.IGameMMEEventHandler;
import com.huawei.game.gmme.voice.GameVoiceEngineImpl;
import com.huawei.game.gmme.voice.rtc.quality.QualityReporter;
import com.huawei.rtc.IHRTCEngineEventHandler;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;
import com.huawei.rtc.models.HRTCVolumeInfo;
import com.huawei.rtc.utils.HRTCEnums;

import java.util.ArrayList;
import java.util.List;

public class RtcEventAdapter extends IHRTCEngineEventHandler {
    private static final String TAG = "RtcEventAdapter";

    /**
     * The flag tells QualityReporter which side the quality list describes.
     */
    private void reportQuality(List<HRTCQualityInfo> qualityData, boolean isLocalUser) {
        QualityReporter.getInstance().reportQuality(qualityData, isLocalUser);
    }

    /**
     * 网络的质量上报
     *
     * @param local  本地的网络质量状态
     * @param remote 对端的网络质量状态
     */
    @Override
    public void onNetworkQualityNotify(List<HRTCQualityInfo> local,
                                       List<HRTCQualityInfo> remote) {
        // The superclass handler runs first; then the local list is reported as local and the
        // remote list as remote.
        super.onNetworkQualityNotify(local, remote);
        reportQuality(local, true);
        reportQuality(remote, false);
    }

    /**
     * 本地音频流状态改变通知
     *
     * @param state  表示本地音频业务状态的枚举类变量
     * @param reason 表示本地音频业务状态改变具体原因的枚举变量
     */
    @Override
    public void onLocalAudioStateChangedNotify(HRTCEnums.HRTCLocalAudioStreamState state,
                                               HRTCEnums.HRTCLocalAudioStreamStateReason reason) {
        LogUtil.d(TAG, "Handler onLocalAudioStateChangedNotify " +
                "state : " +
                state +
                "reason : " +
                reason);
    }

    /**
     * 本地端上报RTC连接状态的改变。
     *
     * @param state       表示连接的具体状态的枚举变量
     * @param reason      表示连接断开具体原因的枚举变量
     * @param description 描述
     */
    @Override
    public void onConnectionChangedNotify(HRTCEnums.HRTCConnStateTypes state, HRTCEnums.HRTCConnChangeReason reason,
                                          String description) {
        LogUtil.d(TAG, "Handler onConnectionChangedNotify " +
                "connStateTypes : " +
                state +
                "connChangeReason : " +
                reason +
                "description : " +
                description);
    }

    /**
     * 报告本地用户的当前语音音量以及远端用户的语音音量信息,包括正在发言的用户。
     *
     * @param speakers    包含本地用户和远端用户的语音音量信息。详见HRTCVolumeInfo说明
     * @param totalVolume 混音后的总音量。
     */
    @Override
    public void onUserVolumeStatsNotify(List<HRTCVolumeInfo> speakers, int totalVolume) {
        List<String> speakList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Users with volume 0 are left out. Raw user ids are kept, and only onSpeakersDetection is
        // called, not onSpeakersDetectionEx.
        for (HRTCVolumeInfo volumeInfo : speakers) {
            if (volumeInfo.getVolume() != 0) {
                speakList.add(volumeInfo.getUserId());
                builder.append(volumeInfo.getUserId()).append(" ");
            }
        }

        // The handler is looked up on every event, so one registered later takes effect. When it
        // is null the event is dropped but still logged.
        IGameMMEEventHandler eventHandler = GameVoiceEngineImpl.getInstance().getGmmeEventHandler();
        if (eventHandler != null) {
            // Called even when speakList is empty, so the game may get an empty speaker list.
            eventHandler.onSpeakersDetection(speakList);

        }
        // The log line holds the speaking user ids, each followed by a space, and is empty when
        // nobody spoke.
        LogUtil.d(TAG, builder.toString());
    }

    /**
     * 错误回调，仅打印日志。
     *
     * @param errorCode 错误码
     * @param msg       表示错误描述
     */
    @Override
    public void onError(int errorCode, String msg) {
        // Errors are logged here and not passed to the game.
        LogUtil.d(TAG,
                "Handler onWarning " +
                        "code : " +
                        errorCode +
                        "msg:" +
                        msg);
    }

    /**
     * 远端用户音频流状态改变的回调。
     *
     * @param roomId 房间ID
     * @param userId 用户ID
     * @param state  远端音频业务状态的枚举类变量
     * @param reason 远端用户音频业务状态改变的具体原因的枚举变量
     */
    @Override
    public void onRemoteAudioStateChangedNotify(String roomId, String userId,
                                                HRTCEnums.HRTCRemoteAudioStreamState state,
                                                HRTCEnums.HRTCRemoteAudioStreamStateReason reason) {
        // Logged only; this handler does not tell the game about remote mute changes.
        LogUtil.d(TAG,
                "Handler onRemoteAudioStateChangedNotify " +
                        "roomId : " +
                        roomId +
                        "userId:" + userId +
                        "state : " +
                        state +
                        "reason : " +
                        reason);
    }

    @Override
    public void onRemoteUserOnline(String roomId, String userId, String userName) {
        LogUtil.d(TAG, "Handler onRemoteUserOnline " +
                "roomId : " +
                roomId +
                "userId:" +
                userId +
                "userName : " +
                userName);
        // The room id and the raw user id reach the game when a handler is registered.
        IGameMMEEventHandler eventHandler = GameVoiceEngineImpl.getInstance().getGmmeEventHandler();
        if (eventHandler != null) {
            eventHandler.onPlayerOnline(roomId, userId);
        }
    }

    @Override
    public void onRemoteUserOffline(String roomId, String userId, int reason) {
        LogUtil.d(TAG, "Handler onRemoteUserOnline " +
                "roomId : " +
                roomId +
                "userId:" +
                userId +
                "reason : " +
                reason);
        // The room id and the raw user id reach the game when a handler is registered, as in
        // onRemoteUserOnline.
        IGameMMEEventHandler eventHandler = GameVoiceEngineImpl.getInstance().getGmmeEventHandler();
        if (eventHandler != null) {
            eventHandler.onPlayerOffline(roomId, userId);
        }
    }

    /**
     * 本地和远端用户当前的音频质量状态
     *
     * @param localAudioStats  本地音频状态信息
     * @param remoteAudioStats 远端音频状态信息
     */
    @Override
    public void onAudioStatsNotify(List<HRTCLocalAudioStats> localAudioStats,
                                   List<HRTCRemoteAudioStats> remoteAudioStats) {
        // The superclass handler runs before the stats are passed unchanged to QualityReporter.
        super.onAudioStatsNotify(localAudioStats, remoteAudioStats);
        // report audio stats data
        QualityReporter.getInstance().reportAudioStats(localAudioStats, remoteAudioStats);
    }
}
