/*
 * Describes a file download request that is created only through its Builder. build() passes the
 * builder to the package-private constructor, which copies the fields and validates them before
 * the object is returned. A failed check surfaces as an IMException that needs no
 * checked-exception declaration, via sneakyThrow. After construction only filePath and storagePath
 * can still change; the other fields are final.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.exception.CommonException;
import com.huawei.hms.support.api.open.im.exception.IMException;
import com.huawei.hms.support.api.open.im.impl.JsonBean;

/**
 * 功  能 : 下载文件请求参数类
 *
 */
public class DownloadFileParam extends JsonBean {
	/**
	 * 下载文件类型
	 * 0 C 头像图片
     * 1 C 聊天的音频/视频/文件
     * 2 C 聊天的图片原图
     * 3 C 聊天的图片缩略图
	 */
	private final int photoType_;
	
	/**
	 * 群id
	 */
	private final String groupId_;
	
	/**
	 * 下载地址
	 */
	private final String url_;
	
	/**
	 * 本地存储完整路径
	 */
	private String filePath_;
	
	/**
	 * 是否加密下载
	 */
	private final String encryptFlag_;
	
	/**
	 * 临时存储路径
	 */
	private String storagePath_;

    DownloadFileParam(final Builder builder) {
		photoType_ = builder.photoType;
		groupId_ = builder.groupId;
		url_ = builder.url;
		filePath_ = builder.filePath;
		// Turns the builder's boolean into the string "true" or "false", so getEncryptFlag never
		// returns null; the builder default gives "false".
		encryptFlag_ = builder.encryptFlag ? "true" : "false";
		storagePath_ = builder.storagePath;
		// Must run after every field is assigned, because the checks read the instance fields
		// rather than the builder.
		checkNecessaryParam();
	}

	/**
	 * Checks in order that photoType lies in 0..3 inclusive, that url is non-empty, and that
	 * filePath or storagePath is non-empty. For example, photoType 4 fails at the first check even
	 * when url is also empty. Each failure appends its reason to the exception's existing message
	 * before throwing.
	 */
	private  void checkNecessaryParam(){
		final CommonException paramException = new IMException(ErrorCode.INVALID_PARAM);
		if ((photoType_ < 0) || (photoType_ > 3)) {
			paramException.setErrorMsg(paramException.getErrorMsg() + " photoType is invalid.");
			throw sneakyThrow(paramException);
		}

		if (TextUtils.isEmpty(url_)) {
			paramException.setErrorMsg(paramException.getErrorMsg() + " url is null.");
			throw sneakyThrow(paramException);
		}
		if (TextUtils.isEmpty(filePath_) && TextUtils.isEmpty(storagePath_)) {
			paramException.setErrorMsg(paramException.getErrorMsg() + " both filePath and storagePath is null.");
			throw sneakyThrow(paramException);
		}
	}

	/**
	 * 不声明受检异常而直接抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original exception is rethrown unchanged and
		// callers need not declare it. The RuntimeException return type only lets callers write
		// "throw sneakyThrow(...)".
		throw (T) thrown;
	}

	public String getEncryptFlag() {
		return encryptFlag_;
	}

	public String getFilePath() {
		return filePath_;
	}

	public String getGroupId() {
		return groupId_;
	}

	public int getPhotoType() {
		return photoType_;
	}

	public String getStoragePath() {
		return storagePath_;
	}

	public String getUrl() {
		return url_;
	}

	public void setFilePath(final String filePath) {
		filePath_ = filePath;
	}

	public void setStoragePath(final String storagePath) {
		storagePath_ = storagePath;
	}

	public static class Builder {
		private String url;
		/**
		 * Defaults to 0, which passes the range check when photoType is never set.
		 */
		private int photoType = 0;
		private String groupId;
		private String filePath;
		private boolean encryptFlag = false;
		private String storagePath;

		public DownloadFileParam build() {
			return new DownloadFileParam(this);
		}

		public Builder encryptFlag(final boolean encryptFlag) {
			this.encryptFlag = encryptFlag;
			return this;
		}

		public Builder filePath(final String filePath) {
			this.filePath = filePath;
			return this;
		}

		public Builder groupId(final String groupId) {
			this.groupId = groupId;
			return this;
		}

		public Builder photoType(final int photoType) {
			this.photoType = photoType;
			return this;
		}

        public Builder storagePath(final String storagePath) {
            this.storagePath = storagePath;
            return this;
        }

		public Builder url(final String url) {
			this.url = url;
			return this;
		}
	}
}
