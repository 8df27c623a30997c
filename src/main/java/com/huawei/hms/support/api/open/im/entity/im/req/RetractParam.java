/*
 * Gathers the fields for retracting a message: the module name, the receiving conversation ID, the
 * chat type, the server-side message ID and the message sequence number. It is a mutable bean over
 * JsonBean and does no validation of its own.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 *
 * 功  能描述: 消息撤回请求参数
 *
 */
public class RetractParam extends JsonBean {

    /**
     * 业务统一标识
     */
    private String moduleName_;

    /**
     * 接收目标会话id
     */
    private String receiverId_;

    /**
     * 聊天类型> 1 - 单聊 > 2 - 群聊 > 3 - 讨论组 > 4 - 系统通知
     */
    private Integer chatType_;

    /**
     * 服务器端产生的消息id
     */
    private String msgId_;

    /**
     * 消息序列号(从一个会话的会话版本信息可以获取消息序列号)
     */
    private String msgSeq_;

	/**
	 * Returns an Integer rather than an int, so the result is null if setChatType was never
	 * called. Unboxing it into an int would then throw NullPointerException.
	 */
	public Integer getChatType() {
		return chatType_;
	}

	public String getModuleName() {
		return moduleName_;
	}

	public String getMsgId() {
		return msgId_;
	}

	public String getMsgSeq() {
		return msgSeq_;
	}

	public String getReceiverId() {
		return receiverId_;
	}

	public void setChatType(final Integer chatType) {
		chatType_ = chatType;
	}

	public void setModuleName(final String moduleName) {
		moduleName_ = moduleName;
	}

	public void setMsgId(final String msgId) {
		msgId_ = msgId;
	}

	public void setMsgSeq(final String msgSeq) {
		msgSeq_ = msgSeq;
	}

	public void setReceiverId(final String receiverId) {
		receiverId_ = receiverId;
	}

}
