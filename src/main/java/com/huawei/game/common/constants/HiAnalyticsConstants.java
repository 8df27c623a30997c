/*
 * Holds analytics string constants in two nested interfaces. Event holds the event names, such as
 * "createEngine" and "leaveRoom", together with the parameter keys prefixed EVENT_PARAM_. Prop
 * holds property keys. Every value is a plain string literal.
 */
package com.huawei.game.common.constants;

/**
 * The class adds no fields of its own, so callers reach each value through a nested interface,
 * e.g. HiAnalyticsConstants.Event.EVENT_LEAVE_ROOM.
 */
public class HiAnalyticsConstants {
    /**
     * The first eight constants are event names. The remaining twelve, prefixed EVENT_PARAM_, are
     * parameter keys whose string values are all distinct from one another.
     */
    public interface Event {
        /**
         * 创建引擎
         */
        String EVENT_CREATE_ENGINE = "createEngine";

        /**
         * 销毁引擎
         */
        String EVENT_DESTROY_ENGINE = "destroyEngine";

        /**
         * 进入房间
         */
        String EVENT_CREATE_OR_JOIN_ROOM = "joinOrCreateRoom";

        /**
         * 离开房间
         */
        String EVENT_LEAVE_ROOM = "leaveRoom";

        /**
         * 设置本地静音
         */
        String EVENT_MUTE_LOCAL = "muteLocal";

        /**
         * 设置远端音频
         */
        String EVENT_MUTE_REMOTE = "muteRemote";

        /**
         * 网络质量
         */
        String EVENT_NETWORK_QUALITY = "networkQuality";

        /**
         * 音频信息
         */
        String EVENT_AUDIO_INFO = "audioInfo";

        /**
         * 调用结果
         */
        String EVENT_PARAM_METHOD_RESULT = "result";

        /**
         * 房间号
         */
        String EVENT_PARAM_ROOM_ID = "roomId";

        /**
         * 本端PlayerId
         */
        String EVENT_PARAM_PLAYER_ID = "playerId";
        /**
         * 上行playerId
         */
        String EVENT_PARAM_UP_PLAYER_ID = "upPlayerId";

        /**
         * 上行网络质量
         */
        String EVENT_PARAM_UP_NETWORK_QUALITY = "upNetworkQuality";

        /**
         * 下行playerId
         */
        String EVENT_PARAM_DOWN_PLAYER_ID = "downPlayerId";

        /**
         * 下行网络质量
         */
        String EVENT_PARAM_DOWN_NETWORK_QUALITY = "downNetworkQuality";

        /**
         * The key is the plain string "mute", which is distinct from the event names "muteLocal"
         * and "muteRemote" above.
         */
        String EVENT_PARAM_MUTE = "mute";

        String EVENT_PARAM_REMOTE_PLAYER_ID = "remotePlayerId"; //远端ID

        /**
         * 本地网络丢包率
         */
        String EVENT_PARAM_LOCAL_PACKET_LOSS = "localPacketLoss";

        /**
         * 远端网络丢包率
         */
        String EVENT_PARAM_REMOTE_PACKET_LOSS = "remotePacketLoss";

        /**
         * 语音转文字
         */
        String EVENT_PARAM_VOICE_TO_TEXT = "voiceToText";
    }

    /**
     * PROP_PLAYER_ID has the same string, "playerId", as Event.EVENT_PARAM_PLAYER_ID, so the two
     * constants produce the same map key.
     */
    public interface  Prop {
        /**
         * 本地playerId
         */
        String PROP_PLAYER_ID = "playerId";

        /**
         * mmsdk版本
         */
        String PROP_MMSDK_VERSION = "mmsdkVersion";
    }
}
