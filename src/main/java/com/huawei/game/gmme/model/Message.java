/*
 * Plain mutable holder for one chat message: int chat type, int result code with error text,
 * sender and receiver ids, content, and a long time value. Every field has a getter and setter
 * with no checks.
 */
package com.huawei.game.gmme.model;

/**
 * IM消息.
 *
 */
public class Message {
    private int chatType;

    /**
     * code and errMsg are stored beside the content, so one object carries both the message and a
     * result.
     */
    private int code;

    private String errMsg;

    private String senderId;

    private String recvId;

    private String content;

    /**
     * A long that stays 0 until set.
     */
    private long time;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
