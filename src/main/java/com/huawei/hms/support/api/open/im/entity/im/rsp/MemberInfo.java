/*
 * Mutable pair of a user id and a nickname, each with a getter and setter and each null until set.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class MemberInfo extends JsonBean {
    /**
     * Neither field is checked for null or emptiness here.
     */
    private String userId_;

    private String nickName_;

    public String getNickName() {
        return this.nickName_;
    }

    public String getUserId() {
        return this.userId_;
    }

    public void setNickName(String nickName) {
        this.nickName_ = nickName;
    }

    public void setUserId(String userId) {
        this.userId_ = userId;
    }
}
