/*
 * Sends operation events about engine, room, mute and voice actions to HiAnalytics through
 * HiAnalyticsUtil, all under its OPER_TYPE channel. initHiAnalytics sets up the channel and its
 * common properties. Each report method builds an ordered property map that includes the call's
 * result code and sends one named event. The report methods add no SDK version of their own; it
 * comes only from the common properties set in initHiAnalytics.
 */
package com.huawei.game.common.helper;

import android.text.TextUtils;

import com.huawei.game.common.constants.HiAnalyticsConstants.Event;
import com.huawei.game.common.constants.HiAnalyticsConstants.Prop;
import com.huawei.game.common.utils.HiAnalyticsUtil;
import com.huawei.game.common.utils.LogUtil;
import com.huawei.game.gmme.model.EngineCreateParams;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>Report Event to Hi Analytics</p>
 */
public class HaReportHelper {

    public static final String TAG = "HaReportHelper";

    /**
     * init hi analytics
     *
     * @param engineCreateParams engine create params.
     * @param appId app id.
     * @param sdkVersion sdk version.
     * @param playerId playerId
     */
    public static void initHiAnalytics(EngineCreateParams engineCreateParams, String appId,
        String sdkVersion, String playerId) {
        // Initialises HiAnalytics with the context taken from the engine create params, so
        // engineCreateParams must be non-null.
        HiAnalyticsUtil.initForOper(engineCreateParams.getContext(), 4, appId);
        Map<String, String> commonProps = new HashMap<>();
        commonProps.put(Prop.PROP_MMSDK_VERSION, sdkVersion);
        // The player id joins the common properties only when it is non-empty, so a null or empty
        // id is left out instead of being sent as a blank value; the SDK version is always put.
        if (!TextUtils.isEmpty(playerId)) {
            commonProps.put(Prop.PROP_PLAYER_ID, playerId);
        }
        HiAnalyticsUtil.setCommonProp(HiAnalyticsUtil.OPER_TYPE, commonProps);
    }

    /**
     * <p>report create engine event.</p>
     *
     * @param result result
     */
    public static void reportCreateEngineEvent(int result) {
        LogUtil.d(TAG, "report create engine event.");
        // A LinkedHashMap keeps properties in insertion order; here it holds only the result code
        // as text, for example result 0 is sent as "0".
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        props.put(Event.EVENT_PARAM_METHOD_RESULT, String.valueOf(result));
        HiAnalyticsUtil.onEvent(HiAnalyticsUtil.OPER_TYPE, Event.EVENT_CREATE_ENGINE, props);
    }

    /**
     * <p>report create or join room event.</p>
     *
     * @param roomId roomId
     * @param result result
     * @param playerId playerId
     */
    public static void reportCreateOrJoinRoomEvent(String roomId, int result, String playerId) {
        LogUtil.d(TAG, "report create or join room event.");
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        // The player and room ids are each optional and skipped when null or empty, so an event
        // may carry only the result; when both are present the order is player id, room id,
        // result.
        if (!TextUtils.isEmpty(playerId)) {
            props.put(Event.EVENT_PARAM_PLAYER_ID, playerId);
        }
        if (!TextUtils.isEmpty(roomId)) {
            props.put(Event.EVENT_PARAM_ROOM_ID, roomId);
        }
        props.put(Event.EVENT_PARAM_METHOD_RESULT, String.valueOf(result));
        HiAnalyticsUtil.onEvent(HiAnalyticsUtil.OPER_TYPE, Event.EVENT_CREATE_OR_JOIN_ROOM, props);
    }

    /**
     * <p>report destroy engine event.</p>
     *
     * @param result result
     */
    public static void reportDestroyEngineEvent(int result) {
        LogUtil.d(TAG, "report destroy engine event.");
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        props.put(Event.EVENT_PARAM_METHOD_RESULT, String.valueOf(result));
        HiAnalyticsUtil.onEvent(HiAnalyticsUtil.OPER_TYPE, Event.EVENT_DESTROY_ENGINE, props);
    }

    /**
     * <p>report leave room event.</p>
     *
     * @param result result
     */
    public static void reportLeaveRoomEvent(int result) {
        LogUtil.d(TAG, "report leave room event.");
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        props.put(Event.EVENT_PARAM_METHOD_RESULT, String.valueOf(result));
        HiAnalyticsUtil.onEvent(HiAnalyticsUtil.OPER_TYPE, Event.EVENT_LEAVE_ROOM, props);
    }

    /**
     * <p>report mute local audio event.</p>
     *
     * @param mute mute
     * @param result result
     */
    public static void reportMuteLocalAudioEvent(boolean mute, int result) {
        LogUtil.d(TAG, "report mute local audio event.");
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        // The mute flag is sent as "true" or "false" through String.valueOf, ahead of the result
        // code.
        props.put(Event.EVENT_PARAM_MUTE, String.valueOf(mute));
        props.put(Event.EVENT_PARAM_METHOD_RESULT, String.valueOf(result));
        HiAnalyticsUtil.onEvent(HiAnalyticsUtil.OPER_TYPE, Event.EVENT_MUTE_LOCAL, props);
    }

    /**
     * <p>report mute remote audio event.</p>
     *
     * @param playerId playerId
     * @param mute mute
     * @param result result
     */
    public static void reportMuteRemoteAudioEvent(String playerId, boolean mute, int result) {
        LogUtil.d(TAG, "report mute remote audio event.");
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(playerId)) {
            props.put(Event.EVENT_PARAM_PLAYER_ID, playerId);
        }
        props.put(Event.EVENT_PARAM_MUTE, String.valueOf(mute));
        props.put(Event.EVENT_PARAM_METHOD_RESULT, String.valueOf(result));
        HiAnalyticsUtil.onEvent(HiAnalyticsUtil.OPER_TYPE, Event.EVENT_MUTE_REMOTE, props);
    }

    /**
     * <p>report voice to text event.</p>
     *
     * @param result result
     */
    public static void reportVoiceToTextEvent(int result) {
        LogUtil.d(TAG, "report voice to text event.");
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        props.put(Event.EVENT_PARAM_METHOD_RESULT, String.valueOf(result));
        // The event name here is a string literal rather than an Event constant, so changing the
        // constants in HiAnalyticsConstants does not affect it.
        HiAnalyticsUtil.onEvent(HiAnalyticsUtil.OPER_TYPE, "voiceToText", props);
    }
}
