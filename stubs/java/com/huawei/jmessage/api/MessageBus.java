/*
 * Stand-in for the jmessage library's event bus: an in-memory, synchronous publish/subscribe bus.
 */

package com.huawei.jmessage.api;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageBus {
    private final Map<Integer, Subscription> subscriptions = new LinkedHashMap<>();

    private int lastId;

    public int subscribe(String event, EventCallback callback) {
        return subscribe(event, null, callback);
    }

    /** Returns the id of the subscription (never 0) for unsubscribe. */
    public synchronized int subscribe(String event, Object owner, EventCallback callback) {
        subscriptions.put(++lastId, new Subscription(event, callback));
        return lastId;
    }

    public synchronized void unsubscribe(int id) {
        subscriptions.remove(id);
    }

    /** Delivers the payload to each subscriber of the event on the calling thread. */
    public void publish(String event, Object payload) {
        List<EventCallback> callbacks = new ArrayList<>();
        synchronized (this) {
            for (Subscription subscription : subscriptions.values()) {
                if (subscription.event.equals(event)) {
                    callbacks.add(subscription.callback);
                }
            }
        }
        for (EventCallback callback : callbacks) {
            try {
                callback.onEvent(new EventCallback.Message(event, payload));
            } catch (RemoteException e) {
                Log.w("MessageBus", "subscriber of " + event + " failed", e);
            }
        }
    }

    private static class Subscription {
        final String event;

        final EventCallback callback;

        Subscription(String event, EventCallback callback) {
            this.event = event;
            this.callback = callback;
        }
    }
}
