package com.huawei.game.gmme.voice.rtc.quality;

import com.huawei.game.common.constants.HiAnalyticsConstants.Event;
import com.huawei.game.common.utils.HiAnalyticsUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.rtc.models.HRTCLocalAudioStats;
import com.huawei.rtc.models.HRTCQualityInfo;
import com.huawei.rtc.models.HRTCRemoteAudioStats;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reports the RTC network quality and audio statistics to Hi Analytics. Null or empty lists report
 * nothing.
 */
public class QualityReporter {
    private static final String TAG = "QualityReporter";

    private static final QualityReporter INSTANCE = new QualityReporter();

    public static QualityReporter getInstance() {
        return INSTANCE;
    }

    /**
     * One event per user: the uplink of the local user, or the downlink of a remote one.
     */
    public void reportQuality(List<HRTCQualityInfo> qualityInfos, boolean isLocalUser) {
        if (qualityInfos == null) {
            return;
        }
        for (HRTCQualityInfo info : qualityInfos) {
            LinkedHashMap<String, String> props = new LinkedHashMap<>();
            props.put(isLocalUser ? Event.EVENT_PARAM_UP_PLAYER_ID : Event.EVENT_PARAM_DOWN_PLAYER_ID,
                info.getUserId());
            props.put(isLocalUser ? Event.EVENT_PARAM_UP_NETWORK_QUALITY : Event.EVENT_PARAM_DOWN_NETWORK_QUALITY,
                String.valueOf(info.getQuality()));
            HiAnalyticsUtil.onEvent(HiAnalyticsUtil.OPER_TYPE, Event.EVENT_NETWORK_QUALITY, props);
        }
    }

    /**
     * One event with the highest packet loss of the local and of the remote streams.
     */
    public void reportAudioStats(List<HRTCLocalAudioStats> localStats, List<HRTCRemoteAudioStats> remoteStats) {
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        if (localStats != null && !localStats.isEmpty()) {
            props.put(Event.EVENT_PARAM_LOCAL_PACKET_LOSS, String.valueOf(
                localStats.stream().mapToInt(HRTCLocalAudioStats::getPacketLoss).max().getAsInt()));
        }
        if (remoteStats != null && !remoteStats.isEmpty()) {
            props.put(Event.EVENT_PARAM_REMOTE_PACKET_LOSS, String.valueOf(
                remoteStats.stream().mapToInt(HRTCRemoteAudioStats::getPacketLoss).max().getAsInt()));
        }
        if (props.isEmpty()) {
            return;
        }
        LogUtil.d(TAG, "report audio info.");
        HiAnalyticsUtil.onEvent(HiAnalyticsUtil.OPER_TYPE, Event.EVENT_AUDIO_INFO, props);
    }
}
