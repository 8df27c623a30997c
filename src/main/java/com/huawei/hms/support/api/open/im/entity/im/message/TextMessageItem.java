/*
 * Holds a text message with content type 1. The builder constructor copies content and the
 * optional replyMsgSeq, then validates chat type, receiver and a non-empty content.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.exception.IMException;

public class TextMessageItem extends MessageItem {
  private String content_;
  
  private String replyMsgSeq_;
  
  public TextMessageItem() {}
  
  /**
   * Used by both createTextMessage and createReplyMessage, which differ only by the builder's
   * replyMsgSeq.
   */
  protected TextMessageItem(MessageBuilder builder) {
    super(builder);
    this.content_ = builder.content;
    this.replyMsgSeq_ = builder.replyMsgSeq;
    this.msgContentType_ = 1;
    // Must follow the assignments above; content(null) or content("") on the builder throws
    // INVALID_PARAM here.
    checkNecessaryParam();
  }
  
  private void checkContent() {
    try {
      if (TextUtils.isEmpty(this.content_)) {
        IMException exception = new IMException(ErrorCode.INVALID_PARAM);
        exception.setErrorMsg(exception.getErrorMsg() + " content is invalid.");
        throw exception;
      } 
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }
  
  @Override
  protected final void checkNecessaryParam() {
    // replyMsgSeq_ is never checked, so it may be null.
    super.checkNecessaryParam();
    checkContent();
  }
  
  public String getContent() {
    return this.content_;
  }
  
  public String getReplyMsgSeq() {
    return this.replyMsgSeq_;
  }
  
  public void setContent(String content) {
    this.content_ = content;
  }
  
  public void setReplyMsgSeq(String replyMsgSeq) {
    this.replyMsgSeq_ = replyMsgSeq;
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
