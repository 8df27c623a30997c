/*
 * Stand-in for the HMS AIDL entity marker (com.huawei.hms.core.aidl.IMessageEntity): an object the HMS
 * app exchanges, whose @Packed fields are carried.
 */

package com.huawei.hms.core.aidl;

public interface IMessageEntity {
}
