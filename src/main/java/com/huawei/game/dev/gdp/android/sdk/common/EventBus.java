/*
 * Eager singleton that owns one MessageBus, built along with the holder, so every getBus call
 * returns the same bus.
 */
package com.huawei.game.dev.gdp.android.sdk.common;

import com.huawei.jmessage.api.MessageBus;

/**
 * The forum's one in-process message bus.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final MessageBus bus = new MessageBus();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public MessageBus getBus() {
        return bus;
    }
}
