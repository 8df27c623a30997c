/*
 * Stand-in for the answer entities of the HMS app's IM kit (com.huawei.hms.support.open.api): one
 * IMessageEntity whose @Packed fields carry, under the IM service's names, what a kit call answers
 * (a group, a page of groups or members, a group result, settings, the IM config, the connection
 * status, devices, conversations, read receipts, file results). Fields an answer does not hold stay
 * null and are not carried.
 */

package com.huawei.hms.support.open.api.common;

import com.huawei.hms.core.aidl.IMessageEntity;
import com.huawei.hms.core.aidl.annotation.Packed;
import com.huawei.hms.support.open.api.chatmanager.module.entity.MessageInfo;

import java.util.List;

public class ImKitResult implements IMessageEntity {
    @Packed
    private String groupId;

    @Packed
    private String groupName;

    @Packed
    private Integer groupType;

    @Packed
    private String ownerId;

    @Packed
    private String userId;

    @Packed
    private Long createTime;

    @Packed
    private Long joinTime;

    @Packed
    private Integer joinType;

    @Packed
    private Integer maxMemberNum;

    @Packed
    private Integer currMemberNum;

    @Packed
    private Integer muteState;

    @Packed
    private Integer notifyOption;

    @Packed
    private String stickTime;

    @Packed
    private Long updateTime;

    @Packed
    private Integer totalNum;

    @Packed
    private List<ImKitResult> groupList;

    @Packed
    private List<ImKitResult> groupMemberList;

    @Packed
    private String memberId;

    @Packed
    private String memberNickName;

    @Packed
    private Integer role;

    @Packed
    private List<ImKitResult> failedMemberList;

    @Packed
    private Integer resultCode;

    @Packed
    private String resultMessage;

    @Packed
    private Integer maxNumber;

    @Packed
    private Integer retractTime;

    @Packed
    private Integer editTime;

    @Packed
    private Integer onlineBGTime;

    @Packed
    private Integer status;

    @Packed
    private Boolean isTokenInvalid;

    @Packed
    private List<ImKitResult> deviceList;

    @Packed
    private String deviceId;

    @Packed
    private String deviceName;

    @Packed
    private Integer deviceStatus;

    @Packed
    private String phoneType;

    @Packed
    private String subDeviceCategory;

    @Packed
    private Long timestamp;

    @Packed
    private String ts;

    @Packed
    private Integer fileStatus;

    @Packed
    private String url;

    @Packed
    private String forwardUrl;

    @Packed
    private String coverUrl;

    @Packed
    private String forwardCoverUrl;

    @Packed
    private String mediaUrl;

    @Packed
    private String forwardMediaUrl;

    @Packed
    private String mid;

    @Packed
    private String errorMessage;

    @Packed
    private String conversationId;

    @Packed
    private String seq;

    @Packed
    private Integer count;

    @Packed
    private String readSeq;

    @Packed
    MessageInfo message;

    @Packed
    private String msgId;
}
