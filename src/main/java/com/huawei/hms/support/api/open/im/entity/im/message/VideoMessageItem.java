/*
 * Holds a video message with content type 5 on top of BaseFileMessageItem, taking its VideoParam
 * from the builder. Cover URLs are copied from coverTransferFileRsp only when both upload
 * responses are present. Validation runs the parent's checkNecessaryParam and then requires a
 * non-null VideoParam with either a video URI or an existing transferFileRsp.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.entity.im.req.VideoParam;
import com.huawei.hms.support.api.open.im.exception.IMException;

public class VideoMessageItem extends BaseFileMessageItem {
  private String coverUrl_;
  private String forwardCoverUrl_;
  /**
   * Starts true and has no setter in this class.
   */
  private boolean isMtsUrl_ = true;
  private VideoParam videoParam_;
  
  public VideoMessageItem() {}
  
  protected VideoMessageItem(MessageBuilder builder) {
    super(builder);
    this.videoParam_ = builder.videoParam;
    this.msgContentType_ = 5;
    // Example: a transferFileRsp with a null coverTransferFileRsp leaves both cover URLs null.
    if (builder.transferFileRsp != null && builder.coverTransferFileRsp != null) {
      this.coverUrl_ = builder.coverTransferFileRsp.getMediaUrl();
      this.forwardCoverUrl_ = builder.coverTransferFileRsp.getForwardMediaUrl();
    } 
    // Runs last so that videoParam_ is already assigned; it takes the builder because this class
    // keeps no field for transferFileRsp.
    checkVideoMessageParam(builder);
  }
  
  private void checkVideoMessageParam(MessageBuilder builder) {
    try {
      super.checkNecessaryParam();
      // Example: a VideoParam with an empty URI passes when transferFileRsp is set, but throws
      // INVALID_PARAM when it is null.
      if (this.videoParam_ == null || (TextUtils.isEmpty(this.videoParam_.getVideoUri()) && builder.transferFileRsp == null)) {
        IMException exception = new IMException(ErrorCode.INVALID_PARAM);
        exception.setErrorMsg(exception.getErrorMsg()+" videoParam is invalid.");
        throw exception;
      } 
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }
  
  public String getCoverUrl() {
    return this.coverUrl_;
  }
  
  public String getForwardCoverUrl() {
    return this.forwardCoverUrl_;
  }
  
  public VideoParam getVideoParam() {
    return this.videoParam_;
  }
  
  public boolean isMtsUrl() {
    return this.isMtsUrl_;
  }
  
  public void setCoverUrl(String coverUrl) {
    this.coverUrl_ = coverUrl;
  }
  
  public void setForwardCoverUrl(String forwardCoverUrl) {
    this.forwardCoverUrl_ = forwardCoverUrl;
  }
  
  public void setVideoParam(VideoParam videoParam) {
    this.videoParam_ = videoParam;
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
