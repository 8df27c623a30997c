/*
 * Carries the id and sequence of a retracted message; the builder constructor adds nothing to
 * MessageItem's and runs no validation.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

public class RetractMessageItem extends MessageItem {
  private String retractMsgId_;
  
  private String retractSeq_;
  
  public RetractMessageItem() {}
  
  protected RetractMessageItem(MessageBuilder builder) {
    super(builder);
  }
  
  public String getRetractMsgId() {
    return this.retractMsgId_;
  }
  
  public String getRetractSeq() {
    return this.retractSeq_;
  }
}
