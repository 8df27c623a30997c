/*
 * Contact-card message carrying a user id, nickname and country code copied from the builder.
 * Construction sets content-type code 3 and fails unless the user id is non-empty. The nickname
 * and country code are not checked, and the setters assign without re-running the check.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.exception.CommonException;
import com.huawei.hms.support.api.open.im.exception.IMException;

import lombok.SneakyThrows;

/**
 * ContactCardMessageItem class
 */
public class ContactCardMessageItem extends MessageItem {
    private String countryCode_;

    private String nickName_;

    private String userId_;

    /**
     * ContactCardMessageItem construction method
     */
    public ContactCardMessageItem() {
    }

    /**
     * ContactCardMessageItem construction method
     *
     * @param builder builder param
     */
    protected ContactCardMessageItem(MessageBuilder builder) {
        super(builder);
        userId_ = builder.userId;
        nickName_ = builder.nickName;
        countryCode_ = builder.countryCode;
        msgContentType_ = 3;
        // Called after all three fields are assigned; with builder.userId null or empty the
        // constructor throws IMException and no object is returned.
        checkNecessaryParam();
    }

    /**
     * SneakyThrows lets this throw without a throws clause; the error text is the code's message
     * plus a userId note.
     */
    @SneakyThrows
    private void checkUserId() {
        if (TextUtils.isEmpty(userId_)) {
            CommonException e = new IMException(ErrorCode.INVALID_PARAM);
            e.setErrorMsg(e.getErrorMsg() + " userId is invalid.");
            throw e;
        }
    }

    /**
     * Final, so subclasses cannot replace the check this constructor relies on; the inherited
     * check runs before the user id test.
     */
    @Override
    protected final void checkNecessaryParam() {
        super.checkNecessaryParam();
        checkUserId();
    }

    public String getCountryCode() {
        return countryCode_;
    }

    public String getNickName() {
        return nickName_;
    }

    public String getUserId() {
        return userId_;
    }

    /**
     * set countryCode
     *
     * @param countryCode  countryCode
     */
    public void setCountryCode(String countryCode) {
        this.countryCode_ = countryCode;
    }

    /**
     * set nickName
     *
     * @param nickName  nickName
     */
    public void setNickName(String nickName) {
        this.nickName_ = nickName;
    }

    /**
     * set UserId
     *
     * @param userId user id
     */
    public void setUserId(String userId) {
        this.userId_ = userId;
    }
}
