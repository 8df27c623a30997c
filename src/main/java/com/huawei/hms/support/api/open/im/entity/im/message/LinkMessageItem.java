/*
 * Link-card message built from a title, brief, URL, app details and two optional images, a link
 * image and an app icon. The constructor copies the builder fields, sets content-type code 10 and
 * validates. Only then does it turn each non-empty image into a Base64 LinkBlobItem with fixed
 * type, position and size values. Validation order matters: required text fields come first, then
 * image format, then byte size, so the first failing rule decides the error message.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.entity.im.rsp.LinkBlobItem;
import com.huawei.hms.support.api.open.im.exception.CommonException;
import com.huawei.hms.support.api.open.im.exception.IMException;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * LinkMessageItem class
 */
public class LinkMessageItem extends MessageItem {
    /**
     * Index into the BLOB_ arrays: 0 picks the link image's type, position and dimensions, 1 the
     * icon's.
     */
    private static final int LINK_BLOB_ITEM_INDEX = 0;
    private static final int ICON_BLOB_ITEM_INDEX = 1;
    /**
     * Byte limits on the raw arrays; a length equal to the limit passes, so 4096 bytes is accepted
     * and 4097 is not. 30720 is 30 × 1024.
     */
    private static final int MAX_ICON_SIZE = 4096;
    private static final int MAX_IMAGE_SIZE = 30720;

    private static final String[] BLOB_POSITION = new String[]{"link", "app"};

    private static final String[] BLOB_TYPE = new String[]{"image/jpg", "image/png"};
    /**
     * Paired by index with BLOB_TYPE and BLOB_POSITION: index 0 gives the link image 45 and 45,
     * index 1 gives the icon 12 and 12.
     */
    private static final int[] BLOB_LENGTH = new int[]{45, 12};
    private static final int[] BLOB_WIDTH = new int[]{45, 12};

    /**
     * Initialized before the constructor body runs, so fillLinkBlobItemList always has a list to
     * add to; it stays empty for the no-arg constructor.
     */
    private final List<LinkBlobItem> blobItemList_ = new ArrayList<LinkBlobItem>();
    private String linkTitle_;
    private String linkBrief_;
    private String linkUrl_;
    private String linkAppName_;
    private String linkAppID_;
    private String linkAppPackage_;
    private String linkReqVerCode_;
    private byte[] linkImage_;

    private byte[] appIcon_;

    public LinkMessageItem() {

    }

    protected LinkMessageItem(MessageBuilder builder) {
        super(builder);
        linkTitle_ = builder.linkTitle;
        linkBrief_ = builder.linkBrief;
        linkUrl_ = builder.linkUrl;
        linkAppName_ = builder.linkAppName;
        linkAppID_ = builder.linkAppID;
        linkAppPackage_ = builder.linkAppPackage;
        linkReqVerCode_ = builder.linkReqVerCode;
        linkImage_ = builder.linkImage;
        appIcon_ = builder.appIcon;
        msgContentType_ = 10;
        checkNecessaryParam();
        // Runs only after every check passes, so blob entries are built just for accepted images.
        fillLinkBlobItemList();
    }

    @SneakyThrows
    private void checkAppIcon() {
        if (appIcon_ != null) {
            if (appIcon_.length > MAX_ICON_SIZE) {
                CommonException e = new IMException(ErrorCode.INVALID_PARAM);
                e.setErrorMsg(e.getErrorMsg() + " appIcon to large.");
                throw e;
            }
        }
    }

    @SneakyThrows
    private void checkAppIconFormat() {
        if (appIcon_ != null) {
            if (!LinkMessageImageFormat.CheckPicFormat(appIcon_)) {
                CommonException e = new IMException(ErrorCode.INVALID_PARAM);
                e.setErrorMsg(e.getErrorMsg() + " AppIcon invalid format.");
                throw e;
            }
        }
    }

    @SneakyThrows
    private void checkLinkBrief() {
        if (TextUtils.isEmpty(linkBrief_)) {
            CommonException e = new IMException(ErrorCode.INVALID_PARAM);
            e.setErrorMsg(e.getErrorMsg() + " linkBrief is empty.");
            throw e;
        }
    }

    @SneakyThrows
    private void checkLinkImage() {
        if (linkImage_ != null) {
            if (linkImage_.length > MAX_IMAGE_SIZE) {
                CommonException e = new IMException(ErrorCode.INVALID_PARAM);
                e.setErrorMsg(e.getErrorMsg() + " linkImage to large.");
                throw e;
            }
        }
    }

    @SneakyThrows
    private void checkLinkImageFormat() {
        if (linkImage_ != null) {
            if (!LinkMessageImageFormat.CheckPicFormat(linkImage_)) {
                CommonException e = new IMException(ErrorCode.INVALID_PARAM);
                e.setErrorMsg(e.getErrorMsg() + " LinkImage invalid format.");
                throw e;
            }
        }
    }

    @SneakyThrows
    private void checkLinkTitle() {
        if (TextUtils.isEmpty(linkTitle_)) {
            CommonException e = new IMException(ErrorCode.INVALID_PARAM);
            e.setErrorMsg(e.getErrorMsg() + " linkTitle is empty.");
            throw e;
        }
    }

    @SneakyThrows
    private void checkLinkUrl() {
        if (TextUtils.isEmpty(linkUrl_)) {
            CommonException e = new IMException(ErrorCode.INVALID_PARAM);
            e.setErrorMsg(e.getErrorMsg() + " linkUrl is empty.");
            throw e;
        }
    }

    private void createLinkIconItem() {
        // Null or zero-length icons add no entry; otherwise the bytes become Base64 text in the
        // blob's data.
        if (appIcon_ != null && appIcon_.length > 0) {
            LinkBlobItem linkIconItem = new LinkBlobItem(BLOB_TYPE[ICON_BLOB_ITEM_INDEX],
                    BLOB_POSITION[ICON_BLOB_ITEM_INDEX], BLOB_WIDTH[ICON_BLOB_ITEM_INDEX],
                    BLOB_LENGTH[ICON_BLOB_ITEM_INDEX]);
            // Base64.DEFAULT is Android's default flag set, which breaks the encoded text into
            // lines.
            linkIconItem.setBlobData(Base64.encodeToString(appIcon_, Base64.DEFAULT));
            blobItemList_.add(linkIconItem);
        }
    }

    private void createLinkImageItem() {
        if (linkImage_ != null && linkImage_.length > 0) {
            LinkBlobItem linkImageItem = new LinkBlobItem(BLOB_TYPE[LINK_BLOB_ITEM_INDEX],
                    BLOB_POSITION[LINK_BLOB_ITEM_INDEX], BLOB_WIDTH[LINK_BLOB_ITEM_INDEX],
                    BLOB_LENGTH[LINK_BLOB_ITEM_INDEX]);
            linkImageItem.setBlobData(Base64.encodeToString(linkImage_, Base64.DEFAULT));
            blobItemList_.add(linkImageItem);
        }
    }

    /**
     * The image is added before the icon, so when both exist the list holds the link image at
     * position 0 and the icon at 1; with only an icon, it sits at 0.
     */
    private void fillLinkBlobItemList() {
        createLinkImageItem();
        createLinkIconItem();
    }

    @Override
    protected final void checkNecessaryParam() {
        super.checkNecessaryParam();
        // Title, URL and brief must each be non-null and non-empty; app name, ID, package and
        // version code are never checked.
        checkLinkTitle();
        checkLinkUrl();
        checkLinkBrief();

        // Format runs before size: an oversized file in an unrecognised format is reported as an
        // invalid format, not as too large.
        checkLinkImageFormat();
        checkAppIconFormat();
        checkLinkImage();
        checkAppIcon();
    }

    /**
     * Returns the live list, not a copy; it is filled once in the builder constructor and no
     * method here clears it.
     */
    public List<LinkBlobItem> getBlobItemList() {
        return blobItemList_;
    }

    public String getLinkAppID() {
        return linkAppID_;
    }

    public String getLinkAppName() {
        return linkAppName_;
    }

    public String getLinkAppPackage() {
        return linkAppPackage_;
    }

    public String getLinkBrief() {
        return linkBrief_;
    }

    public String getLinkReqVerCode() {
        return linkReqVerCode_;
    }

    public String getLinkTitle() {
        return linkTitle_;
    }

    public String getLinkUrl() {
        return linkUrl_;
    }
}
