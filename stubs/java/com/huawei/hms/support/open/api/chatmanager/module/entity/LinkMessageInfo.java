/*
 * Stand-in for the IM kit entity com.huawei.hms.support.open.api.chatmanager.module.entity.LinkMessageInfo (a link message).
 */

package com.huawei.hms.support.open.api.chatmanager.module.entity;


public class LinkMessageInfo extends MessageInfo {
}
