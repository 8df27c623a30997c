/*
 * Immutable pair of a method name and a body that can cross process boundaries as a Parcelable;
 * writeToParcel writes method then body, and CREATOR reads them back in that same order.
 */
package com.huawei.gamebox.plugin.gameservice.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * request information sent to the game buoy service: the method and its JSON body
 */
public class RequestInfo implements Parcelable {
    public static final Parcelable.Creator<RequestInfo> CREATOR = new Parcelable.Creator<RequestInfo>() {
        @Override
        public RequestInfo createFromParcel(Parcel in) {
            // Read in the order writeToParcel writes.
            String method = in.readString();
            // The body is read after the method; swapping the two reads would exchange the fields
            // on the receiving side.
            return new RequestInfo(method, in.readString());
        }

        @Override
        public RequestInfo[] newArray(int size) {
            return new RequestInfo[size];
        }
    };

    private final String method;

    private final String body;

    public RequestInfo(String method, String body) {
        this.method = method;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(method);
        dest.writeString(body);
    }
}
