/*
 * Mutable blob entry with a type, position, width, length and string data. The four-argument
 * constructor sets everything except the data, which is added later through setBlobData.
 */
package com.huawei.hms.support.api.open.im.entity.im.rsp;

import com.huawei.hms.support.api.open.im.impl.JsonBean;

public class LinkBlobItem extends JsonBean {
    private int blobLength_;

    /**
     * getBlobWidth and setBlobWidth are the accessors that read and write this field.
     */
    private int blobWitdh_;

    private String blobData_;

    private String blobType_;

    private String blobPosition_;

    public LinkBlobItem() {
    }

    /**
     * Arguments come in type, position, width, length order, which differs from the field
     * declaration order, so check argument positions when calling.
     */
    public LinkBlobItem(String blobType, String blobPosition, int blobWitdh, int blobLength) {
        this.blobType_ = blobType;
        this.blobWitdh_ = blobWitdh;
        this.blobLength_ = blobLength;
        this.blobPosition_ = blobPosition;
    }

    public String getBlobData() {
        return this.blobData_;
    }

    public int getBlobLength() {
        return this.blobLength_;
    }

    public String getBlobPosition() {
        return this.blobPosition_;
    }

    public String getBlobType() {
        return this.blobType_;
    }

    public int getBlobWidth() {
        return this.blobWitdh_;
    }

    public void setBlobData(String blobData) {
        this.blobData_ = blobData;
    }

    public void setBlobLength(int blobLength) {
        this.blobLength_ = blobLength;
    }

    public void setBlobPosition(String blobPosition) {
        this.blobPosition_ = blobPosition;
    }

    public void setBlobType(String blobType) {
        this.blobType_ = blobType;
    }

    public void setBlobWidth(int blobWidth) {
        this.blobWitdh_ = blobWidth;
    }
}
