/*
 * Adds no fields to BaseResponse; everything it carries comes from that base class.
 */
package com.huawei.game.gmme.im.internal.https.model;

import com.huawei.game.common.https.model.BaseResponse;

public class ChannelLeaveResponse extends BaseResponse {
}
