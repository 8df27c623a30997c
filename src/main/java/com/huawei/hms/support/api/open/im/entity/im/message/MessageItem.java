/*
 * Base of the message items shown here. Its builder constructor copies chat type, receiver,
 * referTo and extra info from a MessageBuilder, and it stamps each new item with the current time
 * and a fresh id from StanzaIdUtil. Subclasses set msgContentType_ and call checkNecessaryParam
 * once their own fields are filled; the base checks cover only chat type and receiver. Fields such
 * as senderId_, msgSeq_ and ts_ have getters but are never assigned by this class.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.JsonBean;
import com.huawei.hms.support.api.open.im.util.StanzaIdUtil;

/**
 * MessageItem类是发送/接收的消息抽象类，包括IM消息所有通用字段和方法，任何消息都继承此类实现。(主要由sdk内部使用，开发者无需关注)
 */
public class MessageItem extends JsonBean {
  protected static final IMException PARAM_EXCEPTION = new IMException(907134002, "invalid param. ");

  protected String belongGroupId_;

  protected String cVersion_;

  /**
   * -1 is outside the accepted values 1 and 2, so an unset chat type fails validation.
   */
  protected int chatType_ = -1;

  protected String extraInfo_;

  protected String msgDate_;

  protected String msgId_;

  /**
   * Stays -1 until a subclass assigns its type: 1 in TextMessageItem, 5 in VideoMessageItem and 16
   * in LocationMessageItem.
   */
  protected int msgContentType_ = -1;

  protected String msgSeq_;

  protected int msgStatus_ = -1;

  /**
   * Has a getter but no setter here, so it stays false unless assigned outside this class.
   */
  private boolean isOfflineMsg_ = false;

  /**
   * 用于标识消息的发送状态
   */
  protected int sendMsgStatus_ = -1;

  /**
   * 用于标识消息的发送失败原因
   */
  protected int sendFailReason_ = -1;

  protected String receiverId_;

  protected String referTo_;

  protected String sendModuleName_;

  protected String senderId_;

  protected String ts_;

  /**
   * Creates an item with no id, no date and no validation; every field keeps its declared default.
   */
  public MessageItem() {}

  /**
   * Does not validate; each subclass calls checkNecessaryParam after assigning its own fields.
   */
  protected MessageItem(MessageBuilder builder) {
    this.chatType_ = builder.chatType;
    this.receiverId_ = builder.receiverId;
    this.referTo_ = builder.referTo;
    this.extraInfo_ = builder.extraInfo;
    // The date is the creation time in epoch milliseconds, written as a decimal string.
    this.msgDate_ = String.valueOf(System.currentTimeMillis());
    // Each item built from a builder gets a new id, which setMsgId can later replace.
    this.msgId_ = StanzaIdUtil.newStanzaId();
  }

  private void checkChatType() {
    try {
      // Only 1 and 2 pass; the -1 of an unset builder or any other value throws INVALID_PARAM with
      // the reason appended.
      if (this.chatType_ == 1 || this.chatType_ == 2)
        return;
      IMException exception = new com.huawei.hms.support.api.open.im.exception.IMException(ErrorCode.INVALID_PARAM);
      exception.setErrorMsg(exception.getErrorMsg()+" chatType is invalid.");
      throw exception;
    } catch (Throwable throwable) {
      // Catching Throwable and rethrowing through sneakyThrow lets the IMException leave this
      // method unchanged without a throws clause.
      throw sneakyThrow(throwable);
    }
  }

  private void checkReceiverId() {
    try {
      // TextUtils.isEmpty treats both null and "" as missing.
      if (!TextUtils.isEmpty(this.receiverId_))
        return;
      IMException exception = new com.huawei.hms.support.api.open.im.exception.IMException(ErrorCode.INVALID_PARAM);
      exception.setErrorMsg(exception.getErrorMsg()+" receiverId is empty.");
      throw exception;
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Subclasses override this, call it first and then add their own checks; the constructor here
   * does not call it, so each subclass calls it once its fields are ready.
   */
  protected void checkNecessaryParam() {
    checkChatType();
    checkReceiverId();
  }

  public String getBelongGroupId() {
    return this.belongGroupId_;
  }

  public int getChatType() {
    return this.chatType_;
  }

  public String getExtraInfo() {
    return this.extraInfo_;
  }

  public int getMsgContentType() {
    return this.msgContentType_;
  }

  public String getMsgDate() {
    return this.msgDate_;
  }

  public String getMsgId() {
    return this.msgId_;
  }

  public String getMsgSeq() {
    return this.msgSeq_;
  }

  public int getMsgStatus() {
    return this.msgStatus_;
  }

  public String getReceiverId() {
    return this.receiverId_;
  }

  public String getReferTo() {
    return this.referTo_;
  }

  public int getSendFailReason() {
    return this.sendFailReason_;
  }

  public String getSendModuleName() {
    return this.sendModuleName_;
  }

  public int getSendMsgStatus() {
    return this.sendMsgStatus_;
  }

  public String getSenderId() {
    return this.senderId_;
  }

  public String getTs() {
    return this.ts_;
  }

  public String getcVersion() {
    return this.cVersion_;
  }

  public boolean isOfflineMsg() {
    return this.isOfflineMsg_;
  }

  public void setBelongGroupId(String belongGroupId) {
    this.belongGroupId_ = belongGroupId;
  }

  public void setMsgId(String msgId) {
    this.msgId_ = msgId;
  }

  public void setSendMsgStatus(int sendMsgStatus) {
    this.sendMsgStatus_ = sendMsgStatus;
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
