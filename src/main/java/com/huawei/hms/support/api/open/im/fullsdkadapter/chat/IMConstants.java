/*
 * Holds string keys that label one log ability type and five callback kinds: message,
 * conversation, connection state, read message and device status. The class has only constants and
 * no behaviour of its own.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat;

public class IMConstants {
    public static final String ABILITY_TYPE_LOG = "ability_type_log";

    /**
     * 消息回调函数
     */
    public static final String CALLBACK_TYPE_MESSAGE = "callback_type_msg";

    /**
     * conversation回调函数
     */
    public static final String CALLBACK_TYPE_CONVERSATION = "callback_type_conversation";

    /**
     * 连接状态回调函数
     */
    public static final String CALLBACK_TYPE_CONNECTION = "callback_type_connection";

    /**
     * 已读消息回调函数
     */
    public static final String CALLBACK_TYPE_READMESSAGE = "callback_type_readmessage";

    /**
     * 设备状态消息回调函数
     */
    public static final String CALLBACK_TYPE_DEVICE_STATUS = "callback_type_device_status";
}
