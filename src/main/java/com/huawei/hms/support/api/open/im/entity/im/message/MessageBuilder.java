/*
 * Collects every field any message type might need through chainable setters, then passes itself
 * to one of the create methods, whose item constructor copies the relevant fields and validates
 * them. Text, reply, link, location, contact-card and custom messages are returned directly.
 * Audio, file, image and video messages are returned only when a transferFileRsp has already been
 * supplied. Otherwise the newly built item goes to the ChatManager's uploadFile together with
 * uploadCallback, and the create method returns null.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.api.ChatManager;
import com.huawei.hms.support.api.open.im.api.IMClientApi;
import com.huawei.hms.support.api.open.im.entity.im.callback.UploadCallback;
import com.huawei.hms.support.api.open.im.entity.im.req.AudioParam;
import com.huawei.hms.support.api.open.im.entity.im.req.FileParam;
import com.huawei.hms.support.api.open.im.entity.im.req.ImageParam;
import com.huawei.hms.support.api.open.im.entity.im.req.VideoParam;
import com.huawei.hms.support.api.open.im.entity.im.rsp.TransferFileResponse;
import com.huawei.hms.support.api.open.im.exception.IMException;

public class MessageBuilder {
  protected double altitude;
  
  protected byte[] appIcon;
  
  protected AudioParam audioParam;
  
  /**
   * Starts at -1, which MessageItem rejects, so chatType(1) or chatType(2) must be called before
   * creating a text, location or video message.
   */
  protected int chatType = -1;
  
  protected String content;
  
  protected String countryCode;
  
  /**
   * Upload result for a video's cover; VideoMessageItem reads its URLs only when transferFileRsp
   * is also set.
   */
  protected TransferFileResponse coverTransferFileRsp;
  
  protected String description;
  
  protected String extraInfo;
  
  protected FileParam fileParam;
  
  protected String fileType;

  protected ImageParam imageParam;
  
  protected double latitude;
  
  protected String linkAppID;
  
  protected String linkAppName;
  
  protected String linkAppPackage;
  
  protected String linkBrief;
  
  protected byte[] linkImage;
  
  protected String linkReqVerCode;
  
  protected String linkTitle;
  
  protected String linkUrl;
  
  protected double longitude;
  
  protected String mediaSize;
  
  protected String msgId;
  
  protected String nickName;
  
  protected String receiverId;
  
  protected String referTo;
  
  protected String replyMsgSeq;
  
  protected String sensitiveInput;
  
  protected String fileName;

  /**
   * Result of an earlier upload; while null, the audio, file, image and video create methods call
   * uploadFile instead of returning an item.
   */
  protected TransferFileResponse transferFileRsp;
  
  /**
   * Needed only on the upload path; uploadFile throws INVALID_PARAM when it is null.
   */
  protected UploadCallback uploadCallback;
  
  protected String userId;
  
  protected VideoParam videoParam;
  
  /**
   * Pre-fills the four media parameter objects so item constructors see non-null values unless a
   * caller passes null to a setter; VideoMessageItem rejects a null videoParam.
   */
  public MessageBuilder() {
    this.imageParam = new ImageParam();
    this.audioParam = new AudioParam();
    this.videoParam = new VideoParam();
    this.fileParam = new FileParam();
  }
  
  /**
   * Passes an already constructed item to the ChatManager for upload. A missing callback throws
   * INVALID_PARAM, and a null ChatManager from IMClientApi throws INTERNAL_ERROR. Every exception,
   * including these, is rethrown unchanged through sneakyThrow.
   */
  private void uploadFile(MessageItem item) {
    try {
      if (this.uploadCallback == null) {
        IMException exception = new IMException(ErrorCode.INVALID_PARAM);
        exception.setErrorMsg(exception.getErrorMsg()+" uploadCallback is null.");
        throw exception;
      } 
      ChatManager chatManager = IMClientApi.getChatManager();
      if (chatManager != null) {
        chatManager.uploadFile(item, this.uploadCallback);
        // Returning here means the INTERNAL_ERROR below is reached only when IMClientApi gives no
        // ChatManager.
        return;
      } 
      throw new IMException(ErrorCode.INTERNAL_ERROR);
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }
  
  public MessageBuilder altitude(double altitude) {
    this.altitude = altitude;
    return this;
  }
  
  public MessageBuilder appIcon(byte[] appIcon) {
    this.appIcon = appIcon;
    return this;
  }
  
  public MessageBuilder audioParam(AudioParam audioParam) {
    this.audioParam = audioParam;
    return this;
  }
  
  public MessageBuilder chatType(int chatType) {
    this.chatType = chatType;
    return this;
  }
  
  public MessageBuilder content(String content) {
    this.content = content;
    return this;
  }
  
  public MessageBuilder countryCode(String countryCode) {
    this.countryCode = countryCode;
    return this;
  }
  
  public MessageBuilder coverTransferFileRsp(TransferFileResponse coverTransferFileRsp) {
    this.coverTransferFileRsp = coverTransferFileRsp;
    return this;
  }
  
  public MessageItem createAudioMessage() {
    // The item is constructed, and so validated, before the upload decision, so invalid input
    // throws even when an upload would follow.
    AudioMessageItem audioMessageItem = new AudioMessageItem(this);
    if (this.transferFileRsp == null) {
      uploadFile(audioMessageItem);
      // Null tells the caller that the item was handed to uploadFile instead of being returned.
      audioMessageItem = null;
    } 
    return audioMessageItem;
  }
  
  public ContactCardMessageItem createContactCardMessage() {
    return new ContactCardMessageItem(this);
  }
  
  public CustomMessageItem createCustomMessage() {
    return new CustomMessageItem(this);
  }
  
  public MessageItem createFileMessage() {
    // Same pattern as createAudioMessage: a null result means the item went to uploadFile.
    FileMessageItem fileMessageItem = new FileMessageItem(this);
    if (this.transferFileRsp == null) {
      uploadFile(fileMessageItem);
      fileMessageItem = null;
    } 
    return fileMessageItem;
  }
  
  public MessageItem createImageMessage() {
    // Same pattern as createAudioMessage: a null result means the item went to uploadFile.
    ImageMessageItem imageMessageItem = new ImageMessageItem(this);
    if (this.transferFileRsp == null) {
      uploadFile(imageMessageItem);
      imageMessageItem = null;
    } 
    return imageMessageItem;
  }
  
  public LinkMessageItem createLinkMessage() {
    return new LinkMessageItem(this);
  }
  
  public LocationMessageItem createLocationMessage() {
    return new LocationMessageItem(this);
  }
  
  /**
   * Builds exactly what createTextMessage builds; the item differs only by whatever replyMsgSeq
   * was set on this builder.
   */
  public TextMessageItem createReplyMessage() {
    return new TextMessageItem(this);
  }
  
  public TextMessageItem createTextMessage() {
    return new TextMessageItem(this);
  }
  
  public MessageItem createVideoMessage() {
    // VideoMessageItem copies cover URLs only when transferFileRsp is non-null, so on this upload
    // path they stay null in the item.
    VideoMessageItem videoMessageItem = new VideoMessageItem(this);
    if (this.transferFileRsp == null) {
      uploadFile(videoMessageItem);
      videoMessageItem = null;
    } 
    return videoMessageItem;
  }
  
  /**
   * Used by LocationMessageItem, which requires it to be non-empty.
   */
  public MessageBuilder description(String description) {
    this.description = description;
    return this;
  }
  
  public MessageBuilder extraInfo(String extraInfo) {
    this.extraInfo = extraInfo;
    return this;
  }
  
  public MessageBuilder fileName(String fileName) {
    this.fileName = fileName;
    return this;
  }
  
  public MessageBuilder fileParam(FileParam fileParam) {
    this.fileParam = fileParam;
    return this;
  }
  
  public MessageBuilder fileType(String fileType) {
    this.fileType = fileType;
    return this;
  }
  
  public MessageBuilder imageParam(ImageParam imageParam) {
    this.imageParam = imageParam;
    return this;
  }
  
  public MessageBuilder latitude(double latitude) {
    this.latitude = latitude;
    return this;
  }
  
  public MessageBuilder linkAppID(String linkAppID) {
    this.linkAppID = linkAppID;
    return this;
  }
  
  public MessageBuilder linkAppName(String linkAppName) {
    this.linkAppName = linkAppName;
    return this;
  }
  
  public MessageBuilder linkAppPackage(String linkAppPackage) {
    this.linkAppPackage = linkAppPackage;
    return this;
  }
  
  public MessageBuilder linkBrief(String linkBrief) {
    this.linkBrief = linkBrief;
    return this;
  }
  
  public MessageBuilder linkImage(byte[] linkImage) {
    this.linkImage = linkImage;
    return this;
  }
  
  public MessageBuilder linkReqVerCode(String linkReqVerCode) {
    this.linkReqVerCode = linkReqVerCode;
    return this;
  }
  
  public MessageBuilder linkTitle(String linkTitle) {
    this.linkTitle = linkTitle;
    return this;
  }
  
  public MessageBuilder linkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
    return this;
  }
  
  public MessageBuilder longitude(double longitude) {
    this.longitude = longitude;
    return this;
  }
  
  public MessageBuilder mediaSize(String mediaSize) {
    this.mediaSize = mediaSize;
    return this;
  }
  
  public MessageBuilder nickName(String nickName) {
    this.nickName = nickName;
    return this;
  }
  
  public MessageBuilder receiverId(String receiverId) {
    this.receiverId = receiverId;
    return this;
  }
  
  public MessageBuilder referTo(String referTo) {
    this.referTo = referTo;
    return this;
  }
  
  public MessageBuilder replyMsgSeq(String replyMsgSeq) {
    this.replyMsgSeq = replyMsgSeq;
    return this;
  }
  
  public MessageBuilder sensitiveInput(String sensitiveInput) {
    this.sensitiveInput = sensitiveInput;
    return this;
  }
  
  /**
   * Setting this switches the media create methods from uploading to returning the item directly.
   */
  public MessageBuilder transferFileRsp(TransferFileResponse transferFileRsp) {
    this.transferFileRsp = transferFileRsp;
    return this;
  }
  
  /**
   * Checked only inside uploadFile, so it may be omitted when transferFileRsp is supplied.
   */
  public MessageBuilder uploadCallback(UploadCallback uploadCallback) {
    this.uploadCallback = uploadCallback;
    return this;
  }
  
  public MessageBuilder userId(String userId) {
    this.userId = userId;
    return this;
  }
  
  public MessageBuilder videoParam(VideoParam videoParam) {
    this.videoParam = videoParam;
    return this;
  }

  /** Rethrows a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
