/*
 * Converts chat messages in both directions between the app-side item classes and the service-side
 * info entities, choosing the target class from an integer content type that in most branches must
 * also agree with the runtime subclass. Outbound, transformMessageItem hands the item to
 * addMessageParams to pick and fill the entity class, then copies the shared fields onto it.
 * Inbound, transformMessageInfo picks the item class by content type, sends media types on to
 * transformMediaMessageInfo, and then sets the group id and send status. transUploadFileReq
 * separately builds the upload request for a file-bearing item, routing the receiver to a user or
 * group id and adding media details through addUploadFileParams. Bulk field copying is left to
 * Converter; the setters here fill only the fields this class maps by hand.
 */
package com.huawei.hms.support.api.open.im.util;

import android.text.TextUtils;

import com.huawei.hms.support.api.open.im.entity.im.message.AudioMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.BaseFileMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.ContactCardMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.CustomMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.FileMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.GroupInfoChangeMessage;
import com.huawei.hms.support.api.open.im.entity.im.message.GroupMemberChangeMessage;
import com.huawei.hms.support.api.open.im.entity.im.message.ImageMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.LinkMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.LocationMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.MessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.RetractMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.TextMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.message.VideoMessageItem;
import com.huawei.hms.support.api.open.im.entity.im.req.AudioParam;
import com.huawei.hms.support.api.open.im.entity.im.req.ImageParam;
import com.huawei.hms.support.api.open.im.entity.im.req.VideoParam;
import com.huawei.hms.support.api.open.im.impl.Converter;
import com.huawei.hms.support.open.api.chatmanager.module.entity.FileMessageInfo;
import com.huawei.hms.support.open.api.chatmanager.module.entity.LinkMessageInfo;
import com.huawei.hms.support.open.api.chatmanager.module.entity.LocationMessageInfo;
import com.huawei.hms.support.open.api.chatmanager.module.entity.MessageInfo;
import com.huawei.hms.support.open.api.chatmanager.module.entity.VCardMessageInfo;
import com.huawei.hms.support.open.api.chatmanager.module.request.IMUploadFileReq;

/**
 * MessageTransform
 */
public class MessageTransform {

    @SuppressWarnings("checkstyle:MagicNumber")
    private static MessageInfo addMessageParams(MessageItem messageItem) {
        MessageInfo messageInfo = null;

        // Each branch needs both the type code and the subclass to agree, so a mismatched pair
        // falls through every branch instead of failing on a cast.
        if (messageItem.getMsgContentType() == 10 // link
            && messageItem instanceof LinkMessageItem) {
            messageInfo = Converter.convertJsonBeanToMessageEntity(messageItem, LinkMessageInfo.class);
        } else if (messageItem.getMsgContentType() == 1 // text
            && messageItem instanceof TextMessageItem) {
            messageInfo = Converter.convertJsonBeanToMessageEntity(messageItem, MessageInfo.class);
            // Text is converted to the base MessageInfo, and its content is then set into
            // messageContent by hand.
            messageInfo.setMessageContent(((TextMessageItem) messageItem).getContent());
        } else if (messageItem.getMsgContentType() == 3 // contact card
            && messageItem instanceof ContactCardMessageItem) {
            // The contact card's nick name and user id are written into the vCard-specific fields
            // after the conversion.
            messageInfo = Converter.convertJsonBeanToMessageEntity(messageItem, VCardMessageInfo.class);
            ((VCardMessageInfo) messageInfo).setVCardNickName(((ContactCardMessageItem) messageItem).getNickName());
            ((VCardMessageInfo) messageInfo).setVCardUserId(((ContactCardMessageItem) messageItem).getUserId());
        } else if (messageItem.getMsgContentType() == 8 // custom
            && messageItem instanceof CustomMessageItem) {
            messageInfo = Converter.convertJsonBeanToMessageEntity(messageItem, MessageInfo.class);
            messageInfo.setMessageContent(((CustomMessageItem) messageItem).getContent());
        } else if (isMediaMessage(messageItem.getMsgContentType())
            && messageItem instanceof BaseFileMessageItem) {
            // Image, voice, video and file items all become a FileMessageInfo; the per-type param
            // objects are not set here and are used only when building the upload request.
            messageInfo = addMediaMessageParam((BaseFileMessageItem) messageItem);
        } else if (messageItem.getMsgContentType() == 16 && messageItem instanceof LocationMessageItem){
            messageInfo = Converter.convertJsonBeanToMessageEntity(messageItem, LocationMessageInfo.class);
        }
        return messageInfo;
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private static void addUploadFileParams(BaseFileMessageItem msgItem, IMUploadFileReq uploadFileReq) {
        if (msgItem.getMsgContentType() == 2 // image
                && msgItem instanceof ImageMessageItem) {
            ImageParam imageParam = ((ImageMessageItem) msgItem).getImageParam();
            // Image requests carry width, height and the original-photo flag from the ImageParam,
            // along with its URI.
            uploadFileReq.setWidth(imageParam.getWidth());
            uploadFileReq.setHeight(imageParam.getHeight());
            uploadFileReq.setOriginPhoto(imageParam.isOrigin());
            uploadFileReq.setUri(imageParam.getUri());
        } else if (msgItem.getMsgContentType() == 4 // voice
                && msgItem instanceof AudioMessageItem) {
            uploadFileReq.setUri(((AudioMessageItem) msgItem).getAudioParam().getAudioUri());
        } else if (msgItem.getMsgContentType() == 5 // video
                && msgItem instanceof VideoMessageItem) {
            VideoParam videoParam = ((VideoMessageItem) msgItem).getVideoParam();
            uploadFileReq.setUri(videoParam.getVideoUri());
            // Video is the only case that sets a second URI, the local thumbnail, as the cover.
            uploadFileReq.setCoverUri(videoParam.getThumbLocalUri());
        } else if (msgItem.getMsgContentType() == 6 // file
                && msgItem instanceof FileMessageItem) {
            uploadFileReq.setUri(((FileMessageItem) msgItem).getFileParam().getFileUri());
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private static boolean isMediaMessage(int msgContentType) {
        // image, voice, video, file
        return msgContentType == 2
            || msgContentType == 4
            || msgContentType == 5
            || msgContentType == 6;
    }

    /**
     * transUploadFileReq
     *
     * @param msgItem Message item
     * @return Request
     */
    public static IMUploadFileReq transUploadFileReq(BaseFileMessageItem msgItem) {
        String userId = null;
        String groupId = null;
        // 1: single chat, 2: group chat
        if (msgItem.getChatType() == 1) {
            userId = msgItem.getReceiverId();
        }
        if (msgItem.getChatType() == 2) {
            groupId = msgItem.getReceiverId();
        }
        // The request is created with the sender and the routed ids first, and only then are the
        // media fields added, so addUploadFileParams only sets fields on it.
        IMUploadFileReq uploadFileReq = new IMUploadFileReq(msgItem.getSenderId(), userId, groupId, null,
            null, 0);
        addUploadFileParams(msgItem, uploadFileReq);
        return uploadFileReq;
    }

    private static MessageInfo addMediaMessageParam(BaseFileMessageItem messageItem) {
        return Converter.convertJsonBeanToMessageEntity(messageItem, FileMessageInfo.class);
    }

    private static MessageItem transformMediaMessageInfo(FileMessageInfo messageInfo) {
        // Any type other than 4, 5 or 6 is treated as an image; the caller only passes types 2, 4,
        // 5 or 6, so the final branch covers type 2.
        BaseFileMessageItem messageItem;
        if (messageInfo.getMsgContentType() == 4) {
            AudioMessageItem audioMessageItem = Converter.convertMessageEntityToJsonBean(messageInfo, AudioMessageItem.class);
            AudioParam audioParam = new AudioParam();
            // Only the duration goes into the new AudioParam; for video, too, the duration is the
            // only value copied into VideoParam.
            audioParam.setDuration(messageInfo.getDuration());
            audioMessageItem.setAudioParam(audioParam);
            messageItem = audioMessageItem;
        } else if (messageInfo.getMsgContentType() == 5) {
            VideoMessageItem videoMessageItem = Converter.convertMessageEntityToJsonBean(messageInfo, VideoMessageItem.class);
            VideoParam videoParam = new VideoParam();
            videoParam.setDuration(messageInfo.getDuration());
            videoMessageItem.setVideoParam(videoParam);
            messageItem = videoMessageItem;
        } else if (messageInfo.getMsgContentType() == 6) {
            messageItem = Converter.convertMessageEntityToJsonBean(messageInfo, FileMessageItem.class);
        } else {
            ImageMessageItem imageMessageItem = Converter.convertMessageEntityToJsonBean(messageInfo, ImageMessageItem.class);
            ImageParam imageParam = new ImageParam();
            // The image counts as original only when the origin status equals 1.
            imageParam.setOrigin(messageInfo.getOriginExistStatus() == 1);
            // mediaAttribute format: width&height
            String mediaAttribute = messageInfo.getMediaAttribute();
            // Dimensions are parsed only for original images whose attribute holds "&"; for
            // example "1080&1920" gives width "1080" and height "1920", and otherwise they stay
            // unset.
            if (imageParam.isOrigin() && !TextUtils.isEmpty(mediaAttribute) && mediaAttribute.contains("&")) {

                String[] widthAndHeight = mediaAttribute.split("&");
                imageParam.setWidth(widthAndHeight[0]);
                imageParam.setHeight(widthAndHeight[1]);
            }
            imageMessageItem.setImageParam(imageParam);
            messageItem = imageMessageItem;
        }
        // The media URL, forward URL and file name are set on all four media item kinds after the
        // branch picks the subclass.
        messageItem.setUrl(messageInfo.getMediaUrl());
        messageItem.setForwardUrl(messageInfo.getMediaForwardUrl());
        messageItem.setFileName(messageInfo.getMediaName());
        return messageItem;
    }

    /**
     * transformMessageInfo.
     *
     * @param messageInfo messageInfo
     * @return messageItem
     */
    @SuppressWarnings("checkstyle:MagicNumber")
    public static MessageItem transformMessageInfo(MessageInfo messageInfo) {
        MessageItem messageItem;
        // Each branch tests the content type alone, except the media branch, which also needs a
        // FileMessageInfo; a media type carried by a plain MessageInfo matches none of the later
        // checks and ends in the final branch.
        if (messageInfo.getMsgContentType() == 1) {
            TextMessageItem textMessageItem = Converter.convertMessageEntityToJsonBean(messageInfo,
                TextMessageItem.class);
            textMessageItem.setContent(messageInfo.getMessageContent());
            textMessageItem.setReplyMsgSeq(messageInfo.getReplyMsgSeq());

            messageItem = textMessageItem;
        } else if (messageInfo.getMsgContentType() == 3) {
            ContactCardMessageItem contactCardMessageItem = Converter.convertMessageEntityToJsonBean(
                messageInfo, ContactCardMessageItem.class);
            // The vCard fields are read only when the entity really is a VCardMessageInfo;
            // otherwise the contact card keeps only what Converter copied.
            if (messageInfo instanceof VCardMessageInfo) {
                contactCardMessageItem.setNickName(((VCardMessageInfo) messageInfo).getVCardNickName());
                contactCardMessageItem.setUserId(((VCardMessageInfo) messageInfo).getVCardUserId());
            }

            messageItem = contactCardMessageItem;
        } else if (messageInfo.getMsgContentType() == 8) {
            CustomMessageItem customMessageItem = Converter.convertMessageEntityToJsonBean(
                messageInfo, CustomMessageItem.class);
            customMessageItem.setContent(messageInfo.getMessageContent());

            messageItem = customMessageItem;
        } else if (messageInfo.getMsgContentType() == 10) {
            messageItem = Converter.convertMessageEntityToJsonBean(messageInfo, LinkMessageItem.class);
        } else if (messageInfo.getMsgContentType() == 16) {
            messageItem = Converter.convertMessageEntityToJsonBean(messageInfo, LocationMessageItem.class);
        } else if (isMediaMessage(messageInfo.getMsgContentType()) && messageInfo instanceof FileMessageInfo) {
            messageItem = transformMediaMessageInfo((FileMessageInfo) messageInfo);
        } else if (messageInfo.getMsgContentType() == 13) {
            messageItem = Converter.convertMessageEntityToJsonBean(messageInfo,
                GroupInfoChangeMessage.class);
        } else if (messageInfo.getMsgContentType() == 12) {
            messageItem = Converter.convertMessageEntityToJsonBean(
                messageInfo, GroupMemberChangeMessage.class);
        } else if (messageInfo.getMsgContentType() == 9) {
            messageItem = Converter.convertMessageEntityToJsonBean(
                    messageInfo, RetractMessageItem.class);
        } else {
            // Unknown content types still produce an item, as the base MessageItem, so the steps
            // after the branch have an object to set fields on.
            messageItem = Converter.convertMessageEntityToJsonBean(messageInfo, MessageItem.class);
        }

        // group chat
        if (messageInfo.getChatType() == 2) {
            messageItem.setBelongGroupId(messageInfo.getConversationId());
        }
        // The send status is copied onto every item, whichever branch built it.
        messageItem.setSendMsgStatus(messageInfo.getSendMessageStatus());
        return messageItem;
    }

    /**
     * transformMessageItem
     *
     * @param messageItem messageItem
     * @return messageInfo
     */
    public static MessageInfo transformMessageItem(MessageItem messageItem) {
        // A null item gives an empty new MessageInfo, while a non-null item that no branch in
        // addMessageParams matches gives null.
        MessageInfo messageInfo = new MessageInfo();
        if (messageItem != null) {
            messageInfo = addMessageParams(messageItem);
            if (messageInfo != null) {
                // The shared fields are set after the conversion, so they always hold the item's
                // values whatever Converter copied.
                messageInfo.setMsgId(messageItem.getMsgId());
                messageInfo.setChatType(messageItem.getChatType());
                messageInfo.setReceiverId(messageItem.getReceiverId());
                messageInfo.setMsgContentType(messageItem.getMsgContentType());
                messageInfo.setReferTo(messageItem.getReferTo());
            }
        }
        return messageInfo;
    }
}
