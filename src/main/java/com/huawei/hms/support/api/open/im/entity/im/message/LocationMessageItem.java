/*
 * Holds a location message: coordinates, altitude and a text description copied from a
 * MessageBuilder, tagged with content type 16. The builder constructor first lets MessageItem copy
 * the common fields, then copies the location fields, and only then validates, so the checks see
 * the final values. Validation requires a chat type of 1 or 2, a non-empty receiver id and a
 * non-empty description. Coordinates and altitude accept any double without a range check. The
 * no-argument constructor and the setters build or change an item with no validation.
 */
package com.huawei.hms.support.api.open.im.entity.im.message;

import android.text.TextUtils;

import com.huawei.hms.open.sns.ErrorCode;
import com.huawei.hms.support.api.open.im.exception.IMException;

public class LocationMessageItem extends MessageItem {
    private double altitude_;

    private String description_;

    private double latitude_;

    private double longitude_;

    /**
     * Leaves description_ null and validates nothing, so getDescription can return null on items
     * built this way.
     */
    public LocationMessageItem() {
        this.longitude_ = 0.0D;
        this.latitude_ = 0.0D;
        this.altitude_ = 0.0D;
    }

    protected LocationMessageItem(MessageBuilder builder) {
        super(builder);
        this.longitude_ = 0.0D;
        this.latitude_ = 0.0D;
        this.altitude_ = 0.0D;
        // These builder values replace the zeros set just above; builder coordinates that were
        // never set are also 0.0, because they are unassigned double fields.
        this.description_ = builder.description;
        this.longitude_ = builder.longitude;
        this.latitude_ = builder.latitude;
        this.altitude_ = builder.altitude;
        // Content type 16 marks location messages; TextMessageItem uses 1 and VideoMessageItem
        // uses 5.
        this.msgContentType_ = 16;
        // Must run last because checkContent reads description_, which is only assigned above; a
        // builder given description("") or no description throws INVALID_PARAM here.
        checkNecessaryParam();
    }

    private void checkContent() {
        try {
            if (TextUtils.isEmpty(this.description_)) {
                IMException exception = new IMException(ErrorCode.INVALID_PARAM);
                exception.setErrorMsg(exception.getErrorMsg()+"description is invalid.");
                throw exception;
            }
        } catch (Throwable throwable) {
            // The IMException thrown above is caught here and rethrown unchanged, so callers
            // receive INVALID_PARAM itself.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected final void checkNecessaryParam() {
        // The common checks run first, so a bad chat type or empty receiver is reported before a
        // missing description.
        super.checkNecessaryParam();
        checkContent();
    }

    public double getAltitude() {
        return this.altitude_;
    }

    public String getDescription() {
        return this.description_;
    }

    public double getLatitude() {
        return this.latitude_;
    }

    public double getLongitude() {
        return this.longitude_;
    }

    public void setAltitude(double altitude) {
        this.altitude_ = altitude;
    }

    public void setDescription(String description) {
        this.description_ = description;
    }

    public void setLatitude(double latitude) {
        this.latitude_ = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude_ = longitude;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
