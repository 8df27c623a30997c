/*
 * Stand-in for the IM kit entity com.huawei.hms.support.open.api.chatmanager.module.entity.LocationMessageInfo (a location message).
 */

package com.huawei.hms.support.open.api.chatmanager.module.entity;


public class LocationMessageInfo extends MessageInfo {
}
