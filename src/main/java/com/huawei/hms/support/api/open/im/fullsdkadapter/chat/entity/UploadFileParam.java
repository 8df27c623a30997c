/*
 * Carries the settings for uploading a file in a chat: target receiver, chat type, file and cover
 * paths with their signatures, media type, dimensions, encryption flag and the package and module
 * names. Values are placed through setters; getters exist for only some of the fields, so
 * signature_, coverFileSignature_, mimeType_ and packageName_ can be set here but not read back
 * through this class.
 */
package com.huawei.hms.support.api.open.im.fullsdkadapter.chat.entity;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class UploadFileParam extends JsonBean {
    /**
     * Plain int, so an instance that never calls setChatType holds 0.
     */
    private int chatType_;
    private String coverFilePath_;
    private String coverFileSignature_;
    /**
     * Kept as text, not a boolean: it holds the string "false" until setEncryptFlag replaces it
     * with any string, including null.
     */
    private String encryptFlag_ = "false";
    private String filePath_;
    /**
     * Height and width are strings like the other fields, so no numeric range is checked here.
     */
    private String height_;
    /**
     * Defaults to false; read through isOrigin() and written through setOrigin().
     */
    private boolean isOrigin_;
    private String mimeType_;
    private String moduleName_;
    private String packageName_;
    private String receiverId_;
    private String selfModuleName_;
    private String signature_;
    private String width_;

    public int getChatType() {
        return chatType_;
    }

    public String getCoverFilePath() {
        return coverFilePath_;
    }

    public String getEncryptFlag() {
        return encryptFlag_;
    }

    public String getFilePath() {
        return filePath_;
    }

    public String getHeight() {
        return height_;
    }

    public String getModuleName() {
        return moduleName_;
    }

    public String getReceiverId() {
        return receiverId_;
    }

    public String getSelfModuleName() {
        return selfModuleName_;
    }

    public String getWidth() {
        return width_;
    }

    public boolean isOrigin() {
        return isOrigin_;
    }

    public void setChatType(int chatType) {
        chatType_ = chatType;
    }

    public void setCoverFilePath(String coverFilePath) {
        coverFilePath_ = coverFilePath;
    }

    public void setCoverFileSignature(String coverFileSignature) {
        coverFileSignature_ = coverFileSignature;
    }

    public void setEncryptFlag(String encryptFlag) {
        encryptFlag_ = encryptFlag;
    }

    public void setFilePath(String filePath) {
        filePath_ = filePath;
    }

    public void setHeight(String height) {
        height_ = height;
    }

    public void setMimeType(String mimeType) {
        mimeType_ = mimeType;
    }

    public void setModuleName(String moduleName) {
        moduleName_ = moduleName;
    }

    public void setOrigin(boolean isOrigin) {
        isOrigin_ = isOrigin;
    }

    public void setPackageName(String packageName) {
        packageName_ = packageName;
    }

    public void setReceiverId(String receiverId) {
        receiverId_ = receiverId;
    }

    public void setSelfModuleName(String selfModuleName) {
        selfModuleName_ = selfModuleName;
    }

    public void setSignature(String signature) {
        signature_ = signature;
    }

    public void setWidth(String width) {
        width_ = width;
    }
}
