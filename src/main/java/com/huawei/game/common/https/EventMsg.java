/*
 * Holder for an event's type and extra parameter. Each field is mapped to the same key both when
 * sent (@Field) and when read from a reply (@Result).
 */
package com.huawei.game.common.https;

import com.huawei.game.common.https.annotation.Field;
import com.huawei.game.common.https.annotation.Result;

/**
 * 事件消息
 *
 */
public class EventMsg {
    /**
     * 事件附加参数
     */
    @Field("eventParam")
    @Result("eventParam")
    public String eventParam;

    /**
     * 事件类型
     */
    @Field("eventType")
    @Result("eventType")
    public int eventType;

    public String getEventParam() {
        return eventParam;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventParam(String eventParam) {
        this.eventParam = eventParam;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
