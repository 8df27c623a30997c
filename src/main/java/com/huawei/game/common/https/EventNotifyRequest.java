/*
 * Body of an event report. setBaseInfo acts as the factory: it sets the method, the service token,
 * a fresh request id and the room. Callers then set the event type, status, time, parameter and,
 * for heartbeats, the channel list. Each field is sent under its @Field name.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.helper.ChannelIdCache;
import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.model.BaseRequest;

import java.util.List;
import java.util.UUID;

/**
 * 上报信息
 *
 */
public class EventNotifyRequest extends BaseRequest {
    /**
     * channelId对象
     */
    @Field("channelIds")
    public List<ChannelIdCache.Channel> channelIds;

    /**
     * CP自定义事件描述参数
     */
    @Field("eventParameter")
    public String eventParameter;

    /**
     * 事件状态
     */
    @Field("eventStatus")
    public int eventStatus;

    /**
     * 事件时间
     */
    @Field("eventTime")
    public Long eventTime;

    /**
     * 房间ID
     */
    @Field("roomId")
    public String roomId;

    /**
     * 事件类型
     */
    @Field("eventType")
    public Integer eventType = 0;

    /**
     * 上报请求的构造方法
     *
     * @param method 请求方法
     * @param serviceToken 服务鉴权token
     * @param roomId 房间ID
     * @return 上报请求实体
     */
    public static EventNotifyRequest setBaseInfo(String method, String serviceToken, String roomId) {
        EventNotifyRequest eventNotifyRequest = new EventNotifyRequest();
        eventNotifyRequest.setMethod(method);
        eventNotifyRequest.setServiceToken(serviceToken);
        // Each request gets its own random UUID as the request id, so two reports built for the
        // same event still carry different ids.
        String traceId = UUID.randomUUID().toString();
        // Removing the hyphens leaves 32 hex characters; a 36-character UUID has four hyphens.
        traceId = traceId.replaceAll("-", "");
        eventNotifyRequest.setRequestId(traceId);
        eventNotifyRequest.setRoomId(roomId);
        return eventNotifyRequest;
    }

    public List<ChannelIdCache.Channel> getChannelIds() {
        return channelIds;
    }

    public String getEventParameter() {
        return eventParameter;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    /**
     * Boxed Long, so it stays null until setEventTime is called; getEventNotifyRequest always sets
     * it.
     */
    public Long getEventTime() {
        return eventTime;
    }

    public int getEventType() {
        return eventType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setChannelIds(List<ChannelIdCache.Channel> channelIds) {
        this.channelIds = channelIds;
    }

    public void setEventParameter(String eventParameter) {
        this.eventParameter = eventParameter;
    }

    /**
     * The argument is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setEventStatus(Integer eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    /**
     * Accepts a primitive int, so this setter cannot store null in the Integer field.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
