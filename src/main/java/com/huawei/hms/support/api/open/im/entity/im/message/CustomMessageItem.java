/*
 * Custom message holding free-form content and an optional sensitive-input string from the
 * builder. Construction sets content-type code 8 and throws IMException when the content is null
 * or empty.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.exception.CommonException;
import com.huawei.hms.support.api.open.im.exception.IMException;

import lombok.SneakyThrows;

public class CustomMessageItem extends MessageItem {
    private String content_;

    private String sensitiveInput_;

    public CustomMessageItem() {

    }

    protected CustomMessageItem(MessageBuilder builder) {
        super(builder);
        content_ = builder.content;
        sensitiveInput_ = builder.sensitiveInput;
        msgContentType_ = 8;
        // Must follow the field copies, otherwise content_ would still be null and every build
        // would fail.
        checkNecessaryParam();
    }

    @SneakyThrows
    private void checkContent() {
        // TextUtils.isEmpty treats null and "" alike, so both are rejected; sensitiveInput_ is
        // never checked.
        if (TextUtils.isEmpty(content_)) {
            CommonException e = new IMException(ErrorCode.INVALID_PARAM);
            e.setErrorMsg(e.getErrorMsg() + " content is invalid.");
            throw e;
        }
    }

    @Override
    protected final void checkNecessaryParam() {
        super.checkNecessaryParam();
        checkContent();
    }

    public String getContent() {
        return content_;
    }

    public String getSensitiveInput() {
        return sensitiveInput_;
    }

    /**
     * set content
     *
     * @param content set content
     */
    public void setContent(String content) {
        // No content check here, so an empty value set after construction is kept.
        this.content_ = content;
    }

    /**
     * set SensitiveInput
     *
     * @param sensitiveInput sensitive input
     */
    public void setSensitiveInput(String sensitiveInput) {
        this.sensitiveInput_ = sensitiveInput;
    }
}
