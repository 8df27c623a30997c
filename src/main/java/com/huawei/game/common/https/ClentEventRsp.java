/*
 * Holds one polled batch of server events for this player: a request id, an event type, a room id
 * and the list of EventMsg entries, each read from its Result key.
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.annotation.Result;
import com.huawei.game.common.https.model.BaseResponse;

import java.util.List;

/**
 * 事件通知响应: the events the server queued for this player.
 *
 */
public class ClentEventRsp extends BaseResponse {
    @Result("requestId")
    public String requestId;

    @Result("eventType")
    public int eventType;

    @Result("roomId")
    public String roomId;

    @Result("events")
    public List<EventMsg> events;

    public String getRequestId() {
        return requestId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getRoomId() {
        return roomId;
    }

    public List<EventMsg> getEvents() {
        return events;
    }
}
