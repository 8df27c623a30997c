/*
 * Describes a file-forwarding request built through its Builder. build() passes the builder to the
 * constructor, which copies the four routing fields, validates them, and throws a checked
 * IMException on failure. The module, package and self-module names are not part of the builder
 * and are set afterwards through setters.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import android.text.TextUtils;

import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
* 转发文件
*/

public class TransferFileParam extends JsonBean {
    /**
     * Created once when the class loads. Each failed check throws this same instance, so every
     * failure carries the same code and message.
     */
    private static final IMException PARAM_EXCEPTION = new IMException(907134002,
            "invalid param. ");
    /**
     * 文件id
     */
    private final String mediaUrl_;

    /**
     *  转发至的群id
     */
    private final String toGroupId_;

    /**
     * 转发至的用户id
     */
    private final String toUid_;

    /***
     * 转发来自的群id
     */
    private final String fromGroupId_;

    private String moduleName_;

    private String packageName_;

    private String selfModuleName_;

    /**
     * 转发文件
     * @param builder
     * @throws IMException
     */
    public TransferFileParam(final Builder builder) throws IMException{
        mediaUrl_ = builder.mediaUrl;
        toGroupId_ = builder.toGroupId;
        toUid_ = builder.toUid;
        fromGroupId_ = builder.fromGroupId;
        // Runs after the fields are copied, because the checks read the instance fields; a failing
        // check aborts construction.
        checkNecessaryParam();
    }

    /**
     * mediaUrl must be non-empty, and at least one of toGroupId, toUid and fromGroupId must be
     * non-empty. For example, a mediaUrl with only fromGroupId set passes, while a mediaUrl with
     * all three empty fails.
     */
    private void checkNecessaryParam() throws IMException{
        if (TextUtils.isEmpty(mediaUrl_)) {
            throw TransferFileParam.PARAM_EXCEPTION;
        }

        if (TextUtils.isEmpty(toGroupId_) && TextUtils.isEmpty(toUid_) && TextUtils.isEmpty(fromGroupId_)) {
            throw TransferFileParam.PARAM_EXCEPTION;
        }
    }

    public String getFromGroupId() {
        return fromGroupId_;
    }

    public String getMediaUrl() {
        return mediaUrl_;
    }

    public String getToGroupId() {
        return toGroupId_;
    }

    public String getToUid() {
        return toUid_;
    }
	
	/**
	 * This setter bypasses the Builder and the validation, so it can be called on a built instance
	 * at any time. The package and self-module setters work the same way.
	 */
	public void setModuleName(final String moduleName) {
		moduleName_ = moduleName;
	}

    public void setPackageName(final String packageName) {
        packageName_ = packageName;
    }

    public void setSelfModuleName(final String selfModuleName) {
        selfModuleName_ = selfModuleName;
    }
	
    public static class Builder{
        /**
         * 文件uuid
         */
        private String mediaUrl;
        /**
         * 转发至的群id
         */
        private String toGroupId;
        /**
         * 转发至的用户id
         */
        private String toUid;
        /**
         * 转发来自的群id
         */
        private String fromGroupId;

        public Builder(){}
        public Builder fromGroupId(final String fromGroupId) {
            this.fromGroupId = fromGroupId;
            return this;
        }

        public Builder mediaUrl(final String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public Builder toGroupId(final String toGroupId) {
            this.toGroupId = toGroupId;
            return this;
        }

        public Builder toUid(final String toUid) {
            this.toUid = toUid;
            return this;
        }

        public TransferFileParam build() throws IMException {
            return new TransferFileParam(this);
        }
    }
}
