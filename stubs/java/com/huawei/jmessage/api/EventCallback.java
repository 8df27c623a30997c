/*
 * Stand-in for the jmessage library's EventCallback: receives one event of a MessageBus.
 */

package com.huawei.jmessage.api;

import android.os.RemoteException;

public interface EventCallback {
    void onEvent(Message message) throws RemoteException;

    /**
     * One published event and its payload.
     */
    class Message {
        public final String event;

        public Object payload;

        public Message(String event, Object payload) {
            this.event = event;
            this.payload = payload;
        }

        /** The payload as the given type, or null when it is of another type. */
        public <T> T getPayload(Class<T> type) {
            return type.isInstance(payload) ? type.cast(payload) : null;
        }
    }
}
