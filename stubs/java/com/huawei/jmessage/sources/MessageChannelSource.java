/*
 * Stand-in for the jmessage library's message channel: a page loader publishes a Payload under the
 * event "MessageChannel"; a subscriber reads its method and arguments and answers through it.
 */

package com.huawei.jmessage.sources;

import java.util.HashMap;
import java.util.Map;

public class MessageChannelSource {
    /**
     * Receives a subscriber's answer to a payload.
     */
    public interface Reply {
        void onSuccess(Object result);

        void onNotImplemented();
    }

    public static class Payload {
        private final String method;

        private final Map<String, Object> arguments = new HashMap<>();

        private final Reply reply;

        public Payload(String method, Map<String, Object> arguments, Reply reply) {
            this.method = method;
            if (arguments != null) {
                this.arguments.putAll(arguments);
            }
            this.reply = reply;
        }

        public String getMethod() {
            return method;
        }

        public <T> T getArgument(String key, Class<T> type) {
            Object value = arguments.get(key);
            return type.isInstance(value) ? type.cast(value) : null;
        }

        public void onSuccess(Object result) {
            reply.onSuccess(result);
        }

        public void onNotImplemented() {
            reply.onNotImplemented();
        }
    }
}
