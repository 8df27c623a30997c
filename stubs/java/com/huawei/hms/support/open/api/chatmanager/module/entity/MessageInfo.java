/*
 * Stand-in for the IM kit entity com.huawei.hms.support.open.api.chatmanager.module.entity.MessageInfo: a
 * message as the kit carries it, its fields named as the SDK's message items name theirs.
 */

package com.huawei.hms.support.open.api.chatmanager.module.entity;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;

public class MessageInfo implements IMessageEntity {
    @Packed
    private String msgId;

    @Packed
    private int chatType;

    @Packed
    private String receiverId;

    @Packed
    private int msgContentType;

    @Packed
    private String messageContent;

    @Packed
    private String referTo;

    @Packed
    private String replyMsgSeq;

    @Packed
    private String conversationId;

    @Packed
    private int sendMessageStatus;

    @Packed
    private String senderId;

    @Packed
    private String extraInfo;

    @Packed
    private int msgStatus;

    @Packed
    private int sendFailReason;

    @Packed
    private String msgSeq;

    @Packed
    private String msgDate;

    @Packed
    private String cVersion;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public int getMsgContentType() {
        return msgContentType;
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public void setReferTo(String referTo) {
        this.referTo = referTo;
    }

    public String getReplyMsgSeq() {
        return replyMsgSeq;
    }

    public String getConversationId() {
        return conversationId;
    }

    public int getSendMessageStatus() {
        return sendMessageStatus;
    }
}
